// STUB placeholder: its owner replaces this file
package vn.com.garvador.bigone;
import java.util.Vector;
import javax.microedition.lcdui.*;
import unnamed.*;
import vn.com.garvador.bigone.*;

public class GameLobby extends BaseScreen { public static GameLobby getInstance(){return null;} public void paint(Graphics g){} }
