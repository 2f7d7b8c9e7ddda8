// STUB placeholder: its owner replaces this file
package vn.com.garvador.bigone;
import java.util.Vector;
import javax.microedition.lcdui.*;
import unnamed.*;
import vn.com.garvador.bigone.*;

public class MenuBox extends BaseScreen { public static MenuBox getInstance(){return null;} public void paint(Graphics g){} }
