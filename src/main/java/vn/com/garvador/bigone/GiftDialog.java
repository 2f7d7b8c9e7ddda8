// STUB placeholder: its owner replaces this file
package vn.com.garvador.bigone;
import java.util.Vector;
import javax.microedition.lcdui.*;
import unnamed.*;
import vn.com.garvador.bigone.*;

public class GiftDialog extends Dialog { public GiftDialog(BaseScreen owner, String title){ super(owner, -1, title); } }
