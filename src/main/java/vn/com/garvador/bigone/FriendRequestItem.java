/*
 * A row of the friend-request list: avatar, name and level, and the request's message below.
 */
package vn.com.garvador.bigone;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.IconMetrics;
import unnamed.ImageCache;
import unnamed.ListItem;

class FriendRequestItem implements ListItem
{
	private int userId, avatarId;
	private String name, line;
	private Image image;

	public FriendRequestItem(int userId, String userName, int level, String message, int avatarId)
	{
		this.userId = userId;
		this.avatarId = avatarId;
		// The level is built into the shown name once, here, so a later level change needs a new
		// item.
		name = userName + " (cấp " + level + ")";
		line = message;
	}

	public int getUserId()
	{
		return userId;
	}

	public void paint(Graphics g, int x, int y, int w, int h, boolean selected)
	{
		if (selected)
		{
			g.setColor(0x9C4E00);
			g.fillRect(x, y, w, h);
		}
		// The avatar is fetched on first paint and kept; after releaseImage clears it, the next
		// paint fetches it again.
		if (image == null)
			image = ImageCache.getInstance().getImage(avatarId, (byte)1);
		g.drawImage(image, x + 2, y + (h >> 1), Graphics.LEFT | Graphics.VCENTER);
		// Text starts 6 pixels past the icon width; the name hangs from the top and the message is
		// aligned to the bottom, 2 pixels in from each edge.
		int left = x + IconMetrics.iconSize + 6;
		Game.boldFont.drawString(g, name, left, y + 2, Graphics.LEFT | Graphics.TOP);
		Game.font.drawString(g, line, left, y + h - 2, Graphics.LEFT | Graphics.BOTTOM);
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
		// Returns the same value as getUserId, so list code that works by id gets the user.
		return userId;
	}

	public void releaseImage()
	{
		image = null;
	}

	public void update(long time)
	{
	}
}
