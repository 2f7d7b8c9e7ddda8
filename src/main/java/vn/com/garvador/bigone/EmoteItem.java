/*
 * One cell of Game.emotePanel: a placeholder icon and the emote's number (no art ships).
 */
package vn.com.garvador.bigone;

import javax.microedition.lcdui.Graphics;

import unnamed.ListItem;

final class EmoteItem implements ListItem
{
	private int id;

	EmoteItem(int id)
	{
		this.id = id;
	}

	public void paint(Graphics g, int x, int y, int w, int h, boolean selected)
	{
		g.setColor(selected ? 0xffcc00 : 0x606060);
		g.drawRect(x + 1, y + 1, w - 3, h - 3);
		Game.font.drawString(g, String.valueOf(id), x + (w >> 1), y + (h >> 1), 3);
	}

	public void reset()
	{
	}

	public boolean isSelectable()
	{
		return true;
	}

	public int getId()
	{
		return id;
	}

	public void releaseImage()
	{
	}

	public void update(long time)
	{
	}
}
