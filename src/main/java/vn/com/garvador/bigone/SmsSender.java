// STUB placeholder: its owner replaces this file
package vn.com.garvador.bigone;
import java.util.Vector;
import javax.microedition.lcdui.*;
import unnamed.*;
import vn.com.garvador.bigone.*;

public class SmsSender { public SmsSender(String number,String text,BaseScreen owner,String a,String b,boolean c){} public void send(){} }
