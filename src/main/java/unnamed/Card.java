// STUB placeholder: its owner replaces this file
package unnamed;
import java.util.Vector;
import javax.microedition.lcdui.*;
import unnamed.*;
import vn.com.garvador.bigone.*;

public class Card { public Card(byte value){} public static void clearCache(){} public static Vector fromBytes(byte[] d,int off,byte status){return null;}
 public static void drawPile(Graphics g,int seat,Vector cards,int mode){} public void setValue(byte a,byte b,byte c){} public static boolean isLoaded(){return false;} }
