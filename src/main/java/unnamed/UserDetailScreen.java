// STUB placeholder: its owner replaces this file
package unnamed;
import java.util.Vector;
import javax.microedition.lcdui.*;
import unnamed.*;
import vn.com.garvador.bigone.*;

public class UserDetailScreen extends BaseScreen { public int mode; public static UserDetailScreen getInstance(){return null;} public void paint(Graphics g){} }
