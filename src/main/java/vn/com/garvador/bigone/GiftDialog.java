/*
 * Asks for the phone number of the friend a gift goes to; OK hands the number to the owner's
 * onDialogResult as ActionTask.GIFT_RECIPIENT. Session's chat box is the same dialog with a text.
 */
package vn.com.garvador.bigone;

import javax.microedition.lcdui.Graphics;

import unnamed.TextInput;

public class GiftDialog extends Dialog
{
	protected TextInput field;

	public GiftDialog(BaseScreen owner, String title)
	{
		super(owner, -1, title);
		field = new TextInput(Game.canvas.getWidth() - 40, 18, Game.inputFont);
		field.setCanvas(Game.canvas);
		field.setConstraints(2);
		field.setMaxLength(12);
	}

	public int getType()
	{
		return 1;
	}

	public void accept()
	{
		owner.closeDialog();
		owner.onDialogResult(ActionTask.GIFT_RECIPIENT, field.getText());
	}

	public void onKey(int key)
	{
		field.onKey(key);
	}

	public void paint(Graphics g)
	{
		int w = Game.canvas.getWidth() - 20;
		int y = (Game.canvas.getHeight() >> 1) - 30;
		g.setColor(0x202040);
		g.fillRect(10, y, w, 60);
		g.setColor(0xffffff);
		g.drawRect(10, y, w, 60);
		Game.font.drawString(g, text, 20, y + 6, Graphics.LEFT | Graphics.TOP);
		field.paint(g, 20, y + 30);
	}
}
