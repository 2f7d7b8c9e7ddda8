/* A row of RoomScreen: a group header (id -1) or a room with its players and capacity. */
package vn.com.garvador.bigone;

import javax.microedition.lcdui.Graphics;

import unnamed.ListItem;

public final class RoomItem implements ListItem
{
	public int id, type;
	private int players, capacity, status;
	private byte group;

	public RoomItem(RoomScreen owner, int id, int type, int players, int capacity, byte group, int status)
	{
		this.id = id;
		this.type = type;
		this.players = players;
		this.capacity = capacity;
		this.group = group;
		this.status = status;
	}

	public void paint(Graphics g, int x, int y, int w, int h, boolean selected)
	{
		// A header row fills the whole row grey and returns before the selection highlight; group
		// 3 reads "Khu VIP", any other group its number, e.g. group 1 gives "Khu 1".
		if (id == -1)
		{
			g.setColor(0x404040);
			g.fillRect(x, y, w, h);
			Game.font.drawString(g, group == 3 ? "Khu VIP" : "Khu " + group, x + 3, y + (h >> 1), Graphics.LEFT | Graphics.VCENTER);
			return;
		}
		if (selected)
		{
			g.setColor(10243584);
			g.fillRect(x, y, w, h);
		}
		// Status 1 adds the full mark after the room number, and the count sits right-aligned,
		// e.g. 12 of 50 reads "12/50".
		Game.font.drawString(g, "Phòng " + id + (status == 1 ? " (đầy)" : ""), x + 10, y + (h >> 1), Graphics.LEFT | Graphics.VCENTER);
		Game.font.drawString(g, players + "/" + capacity, x + w - 3, y + (h >> 1), Graphics.RIGHT | Graphics.VCENTER);
	}

	public void reset()
	{
	}

	public boolean isSelectable()
	{
		// Header rows report themselves as not selectable; every room row is selectable.
		return id != -1;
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
