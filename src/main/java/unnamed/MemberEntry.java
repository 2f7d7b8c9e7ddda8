// STUB placeholder: its owner replaces this file
package unnamed;
import java.util.Vector;
import javax.microedition.lcdui.*;
import unnamed.*;
import vn.com.garvador.bigone.*;

public class MemberEntry implements ListItem { public int id, userId; public MemberEntry(int id,int userId,String name,int level,String title,int points,boolean online,Image avatar){} public void setImage(Image i){} public void paint(Graphics g,int x,int y,int w,int h,boolean s){} public void reset(){} public boolean isSelectable(){return true;} public int getId(){return id;} public void releaseImage(){} public void update(long t){} }
