// STUB placeholder: its owner replaces this file
package unnamed;
import java.util.Vector;
import javax.microedition.lcdui.*;
import unnamed.*;
import vn.com.garvador.bigone.*;

public class MemberInfo { public int id, userId, level, points; public String name, title; public boolean online; public Image avatar; }
