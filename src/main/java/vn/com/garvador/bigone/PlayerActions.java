// STUB placeholder: its owner replaces this file
package vn.com.garvador.bigone;
import java.util.Vector;
import javax.microedition.lcdui.*;
import unnamed.*;
import vn.com.garvador.bigone.*;

public class PlayerActions { public static void setChoiceDialog(PopupMenu m){} public static void setScreen(BaseScreen s){}
 public static void perform(int id){} public static void showOptions(PopupMenu m, SearchItem item){}
 public static void handleChoice(BaseScreen s, int index, SearchItem item){} public static void sendChallenge(BaseScreen s, SearchItem item, String text){}
 public static void replyChallenge(BaseScreen s, SearchItem item, String text){} }
