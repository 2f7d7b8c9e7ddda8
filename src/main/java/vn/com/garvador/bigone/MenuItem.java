// STUB placeholder: its owner replaces this file
package vn.com.garvador.bigone;
import java.util.Vector;
import javax.microedition.lcdui.*;
import unnamed.*;
import vn.com.garvador.bigone.*;

public class MenuItem { public MenuItem(BaseScreen owner,int id,String title){} public int getId(){return 0;} public String getTitle(){return null;} }
