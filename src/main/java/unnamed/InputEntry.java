// STUB placeholder: its owner replaces this file
package unnamed;
import java.util.Vector;
import javax.microedition.lcdui.*;
import unnamed.*;
import vn.com.garvador.bigone.*;

public class InputEntry implements ActionEntry { public InputEntry(int id,int avatar){} public TextInput getTextField(){return null;} public void setImage(Image i){} public int getCount(){return 0;} public boolean checkAccess(boolean a,boolean b){return false;} public int getActionType(){return 0;} public Widget getPayload(){return null;} public int chooseOption(int a,int b,int c,int d,int e){return 0;} public void paint(Graphics g,int x,int y,int w,int h,boolean s){} public void reset(){} public boolean isSelectable(){return true;} public int getId(){return 0;} public void releaseImage(){} public void update(long t){} }
