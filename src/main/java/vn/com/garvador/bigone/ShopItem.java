// STUB placeholder: its owner replaces this file
package vn.com.garvador.bigone;
import java.util.Vector;
import javax.microedition.lcdui.*;
import unnamed.*;
import vn.com.garvador.bigone.*;

public class ShopItem { public String name, priceUnit, description; public int price, flagBit; public ShopItem(int id,String name,int iconId,String description,int price,int flagBit){} public int getId(){return 0;} public void releaseImage(){} }
