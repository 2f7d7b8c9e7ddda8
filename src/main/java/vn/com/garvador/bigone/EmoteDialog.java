/* Session's chat box: the typed text goes to the room as a chat line (request 130). */
package vn.com.garvador.bigone;

import javax.microedition.lcdui.Graphics;

import unnamed.TextInput;

public final class EmoteDialog extends Dialog
{
	private TextInput field;

	public EmoteDialog(BaseScreen owner, int mode)
	{
		super(owner, mode, "Chat:");
		field = new TextInput(Game.canvas.getWidth() - 40, 18, Game.inputFont);
		field.setCanvas(Game.canvas);
		field.setMaxLength(100);
	}

	public int getType()
	{
		return 1;
	}

	public void accept()
	{
		owner.closeDialog();
		if (field.getText().length() > 0)
			Game.sendRequest(owner, 130, false, new Object[] {field.getText()});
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
