// STUB placeholder: its owner replaces this file
package vn.com.garvador.bigone;
import java.util.Vector;
import javax.microedition.lcdui.*;
import unnamed.*;
import vn.com.garvador.bigone.*;

public class RoomItem { public int id, type; public RoomItem(RoomScreen owner,int id,int type,int players,int capacity,byte group,int status){} }
