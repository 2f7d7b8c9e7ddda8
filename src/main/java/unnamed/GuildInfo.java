// STUB placeholder: its owner replaces this file
package unnamed;
import java.util.Vector;
import javax.microedition.lcdui.*;
import unnamed.*;
import vn.com.garvador.bigone.*;

public class GuildInfo { public int id, memberCount, leaderId, level, points, rank, joinState; public String name, leaderName, description; public Image icon; }
