/*
 * A message box over its owner screen. Id -1 is plain information (OK closes it); any other id is a
 * confirmation (type 100): OK hands the id to the owner's onConfirm, which ConfirmHandler carries out.
 */
package vn.com.garvador.bigone;

import javax.microedition.lcdui.Graphics;

import unnamed.TextBlock;

public class Dialog
{
	public BaseScreen owner;
	protected int id;
	protected String text;
	private Object[] data;
	private TextBlock body;

	public Dialog(BaseScreen owner, int id, String text)
	{
		this.owner = owner;
		this.id = id;
		this.text = text;
	}

	public int getType()
	{
		return id == -1 ? 0 : 100;
	}

	public void setData(Object[] data)
	{
		this.data = data;
	}

	public Object[] getData()
	{
		return data;
	}

	public String getText()
	{
		return text;
	}

	public void accept()
	{
		if (getType() == 100)
			owner.onConfirm(id);
		else
			owner.closeDialog();
	}

	public void cancel()
	{
		owner.closeDialog();
	}

	public void onKey(int key)
	{
	}

	public void paint(Graphics g)
	{
		int w = Game.canvas.getWidth() - 20;
		if (body == null)
		{
			body = new TextBlock(w - 8, 0, 16, Game.font);
			body.setText(text);
		}
		int h = body.getHeight() + 8;
		int y = (Game.canvas.getHeight() - h) >> 1;
		g.setColor(0x202040);
		g.fillRect(10, y, w, h);
		g.setColor(0xffffff);
		g.drawRect(10, y, w, h);
		body.paint(g, 14, y + 4);
	}
}
