// STUB placeholder: its owner replaces this file
package vn.com.garvador.bigone;
import java.util.Vector;
import javax.microedition.lcdui.*;
import unnamed.*;
import vn.com.garvador.bigone.*;

public class CreateTableScreen extends BaseScreen { public static CreateTableScreen getInstance(){return null;} public void paint(Graphics g){} public void setBetIndex(int i){} public void setCreateMode(boolean b){} public void resetForm(){} }
