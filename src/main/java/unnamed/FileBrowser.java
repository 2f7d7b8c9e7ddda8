// STUB placeholder: its owner replaces this file
package unnamed;
import java.util.Vector;
import javax.microedition.lcdui.*;
import unnamed.*;
import vn.com.garvador.bigone.*;

public class FileBrowser extends BaseScreen { public static FileBrowser getInstance(){return null;} public void paint(Graphics g){}
 static Vector getItems(FileBrowser b){return null;} static String getPath(FileBrowser b){return null;} static byte getFileType(FileBrowser b,String n){return 0;} static ListView getList(FileBrowser b){return null;}
 void openDirectory(String n){} void selectFile(String n){} }
