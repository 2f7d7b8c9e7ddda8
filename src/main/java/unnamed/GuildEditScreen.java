// STUB placeholder: its owner replaces this file
package unnamed;
import java.util.Vector;
import javax.microedition.lcdui.*;
import unnamed.*;
import vn.com.garvador.bigone.*;

public class GuildEditScreen extends BaseScreen { public static GuildEditScreen getInstance(){return null;} public void paint(Graphics g){} public void setGuild(int id,String name,String desc,byte type){} }
