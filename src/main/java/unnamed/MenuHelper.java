// STUB placeholder: its owner replaces this file
package unnamed;
import java.util.Vector;
import javax.microedition.lcdui.*;
import unnamed.*;
import vn.com.garvador.bigone.*;

public class MenuHelper { public static boolean reloading; public static void fillGuildMenu(PopupMenu m){} public static void fillSortMenu(PopupMenu m){} public static void fillMemberMenu(PopupMenu m){} }
