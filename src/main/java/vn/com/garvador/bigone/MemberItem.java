// STUB placeholder: its owner replaces this file
package vn.com.garvador.bigone;
import java.util.Vector;
import javax.microedition.lcdui.*;
import unnamed.*;
import vn.com.garvador.bigone.*;

public class MemberItem { public MemberItem(int userId,String userName,int level,int status,int avatarId){} public int getUserId(){return 0;} public void releaseImage(){} }
