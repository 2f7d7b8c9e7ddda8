// STUB placeholder: its owner replaces this file
package vn.com.garvador.bigone;
import java.util.Vector;
import javax.microedition.lcdui.*;
import unnamed.*;
import vn.com.garvador.bigone.*;

public class Display extends BaseScreen { public static Display getInstance(){return null;} public void paint(Graphics g){} public void selectTab(int t){} }
