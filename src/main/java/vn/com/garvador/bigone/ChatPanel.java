// STUB placeholder: its owner replaces this file
package vn.com.garvador.bigone;
import java.util.Vector;
import javax.microedition.lcdui.*;
import unnamed.*;
import vn.com.garvador.bigone.*;

public class ChatPanel extends Widget { public ChatPanel(int w,int h){} public void paint(Graphics g, int x, int y){}
 public void addMessage(String nick,int color,String message,byte chatType,String time){} public void clearMessages(){} public void layout(){} }
