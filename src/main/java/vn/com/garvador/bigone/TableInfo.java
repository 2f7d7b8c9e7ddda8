// STUB placeholder: its owner replaces this file
package vn.com.garvador.bigone;
import java.util.Vector;
import javax.microedition.lcdui.*;
import unnamed.*;
import vn.com.garvador.bigone.*;

public class TableInfo { public int id; public boolean hasPassword; public TableInfo(int id,String name,int bet,int playerCount,boolean hasPassword,int maxPlayers,int status){} }
