// STUB placeholder: its owner replaces this file
package unnamed;
import java.util.Vector;
import javax.microedition.lcdui.*;
import unnamed.*;
import vn.com.garvador.bigone.*;

public class ProfileViewer { public static ProfileViewer getInstance(){return null;} public void setListener(ResultListener l){} public static void show(int userId,int a,Object b,byte c,boolean d,Object e,byte f){} }
