// STUB placeholder: its owner replaces this file
package unnamed;
import java.util.Vector;
import javax.microedition.lcdui.*;
import unnamed.*;
import vn.com.garvador.bigone.*;

public class MemberInfoScreen extends BaseScreen { public static MemberInfoScreen getInstance(){return null;} public void paint(Graphics g){} public void setMember(MemberEntry m,boolean canEdit){} }
