/*
 * One cell of Home's grid (and of the emote panel): a placeholder icon, no art ships, with its number.
 */
package vn.com.garvador.bigone;

import javax.microedition.lcdui.Graphics;

import unnamed.ListItem;

final class MenuItem implements ListItem
{
	private int id;
	private String title;

	MenuItem(BaseScreen owner, int id, String title)
	{
		this.id = id;
		this.title = title;
	}

	public String getTitle()
	{
		return title;
	}

	public void paint(Graphics g, int x, int y, int w, int h, boolean selected)
	{
		g.setColor(selected ? 0xffcc00 : 0x405080);
		g.fillRoundRect(x + 4, y + 4, w - 8, h - 8, 8, 8);
		Game.font.drawString(g, String.valueOf(id + 1), x + (w >> 1), y + (h >> 1), Graphics.HCENTER | Graphics.VCENTER);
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
