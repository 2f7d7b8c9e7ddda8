// STUB placeholder: its owner replaces this file
package vn.com.garvador.bigone;
import java.util.Vector;
import javax.microedition.lcdui.*;
import unnamed.*;
import vn.com.garvador.bigone.*;

public class EmoteDialog extends Dialog { public EmoteDialog(BaseScreen owner, int mode){ super(owner, -1, ""); } }
