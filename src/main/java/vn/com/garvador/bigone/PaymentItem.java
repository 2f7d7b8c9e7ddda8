// STUB placeholder: its owner replaces this file
package vn.com.garvador.bigone;
import java.util.Vector;
import javax.microedition.lcdui.*;
import unnamed.*;
import vn.com.garvador.bigone.*;

public class PaymentItem { public PaymentItem(int typeId,int level,int amount,String label){} public PaymentItem(int formIndex,int type,String title){} public int getType(){return 0;} public String getText(){return null;} public int getValue(){return 0;} }
