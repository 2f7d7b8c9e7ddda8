/* A cell of Session's table grid: name, players of max, bet, a key mark for a password. */
package vn.com.garvador.bigone;

import javax.microedition.lcdui.Graphics;

import unnamed.ListItem;

public final class TableInfo implements ListItem
{
	public int id;
	public boolean hasPassword;
	private String name;
	private int bet, playerCount, maxPlayers, status;

	public TableInfo(int id, String name, int bet, int playerCount, boolean hasPassword, int maxPlayers, int status)
	{
		this.id = id;
		this.name = name;
		this.bet = bet;
		this.playerCount = playerCount;
		this.hasPassword = hasPassword;
		this.maxPlayers = maxPlayers;
		this.status = status;
	}

	public void paint(Graphics g, int x, int y, int w, int h, boolean selected)
	{
		// Selection wins over status: a selected cell takes the highlight colour whatever its
		// status, otherwise status 1 gives green and any other status blue.
		g.setColor(selected ? 10243584 : status == 1 ? 0x305030 : 0x303050);
		// The 2 px inset leaves a gap between neighbouring cells of the grid.
		g.fillRect(x + 2, y + 2, w - 4, h - 4);
		int cx = x + (w >> 1);
		// Password tables get a "*" before the name; below it, players over max sit in the middle
		// and the bet at the bottom, all centred on cx.
		Game.font.drawString(g, hasPassword ? "*" + name : name, cx, y + 3, Graphics.HCENTER | Graphics.TOP);
		Game.font.drawString(g, playerCount + "/" + maxPlayers, cx, y + (h >> 1), Graphics.HCENTER | Graphics.VCENTER);
		Game.font.drawString(g, String.valueOf(bet), cx, y + h - 3, Graphics.HCENTER | Graphics.BOTTOM);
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
