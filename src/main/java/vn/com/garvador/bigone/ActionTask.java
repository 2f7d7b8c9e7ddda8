/*
 * Edits a text field in the phone's own text editor. OK puts the text back into the field and, for a
 * purpose other than -1, hands it to the screen's onDialogResult; both keys return to the game canvas.
 */
package vn.com.garvador.bigone;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import unnamed.EditItem;

public final class ActionTask extends TextBox implements CommandListener
{
	public static final int TYPE_FEEDBACK = 1, TABLE_PASSWORD = 2, CHALLENGE_MESSAGE = 3, CHALLENGE_REPLY = 4,
			FRIEND_MESSAGE = 5, GIFT_RECIPIENT = 6, TYPE_SEARCH = 7, TYPE_ITEM = 8, BET = 9;

	private static final Command OK = new Command("OK", Command.OK, 1);
	private static final Command CANCEL = new Command("Hủy", Command.BACK, 2);

	private final BaseScreen screen;
	private final EditItem item;
	private final int type;

	public ActionTask(BaseScreen screen, EditItem item, int type)
	{
		super("", item.getText(), 255, TextField.ANY);
		this.screen = screen;
		this.item = item;
		this.type = type;
		addCommand(OK);
		addCommand(CANCEL);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d)
	{
		Game.display.setCurrent(Game.canvas);
		if (c == OK)
		{
			item.setText(getString());
			if (type != -1)
				screen.onDialogResult(type, getString());
		}
		Game.repaint();
	}
}
