// STUB placeholder: its owner replaces this file
package unnamed;
import java.util.Vector;
import javax.microedition.lcdui.*;
import unnamed.*;
import vn.com.garvador.bigone.*;

public class FormInfo { public short id; public String fieldNames, fieldRules, title; public int validationMode; }
