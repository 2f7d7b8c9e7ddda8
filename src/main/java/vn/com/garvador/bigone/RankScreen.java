// STUB placeholder: its owner replaces this file
package vn.com.garvador.bigone;
import java.util.Vector;
import javax.microedition.lcdui.*;
import unnamed.*;
import vn.com.garvador.bigone.*;

public class RankScreen extends BaseScreen { public int firstPage, secondPage; public boolean firstLoaded, secondLoaded; public static RankScreen getInstance(){return null;} public void paint(Graphics g){} public void selectTab(int t){} }
