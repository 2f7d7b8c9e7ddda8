// STUB placeholder: its owner replaces this file
package unnamed;
import java.util.Vector;
import javax.microedition.lcdui.*;
import unnamed.*;
import vn.com.garvador.bigone.*;

public class GuildEntry implements ListItem { public int id, leaderId, joinState; public GuildEntry(int id,String name,int memberCount,int leaderId,int level,int points,int rank,String leaderName,String description,int joinState,Image icon){} public void paint(Graphics g,int x,int y,int w,int h,boolean s){} public void reset(){} public boolean isSelectable(){return true;} public int getId(){return id;} public void releaseImage(){} public void update(long t){} }
