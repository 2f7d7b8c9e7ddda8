/*
 * A cell of the shop grid: the item's icon, framed when selected, with a green mark once the player
 * owns it (bit flagBit of Game.player.itemFlags).
 */
package vn.com.garvador.bigone;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ImageCache;
import unnamed.ListItem;

final class ShopItem implements ListItem
{
	public String name, description, priceUnit = " xu";
	public int price, flagBit;
	private int id, iconId;
	private Image image;

	public ShopItem(int id, String name, int iconId, String description, int price, int flagBit)
	{
		this.id = id;
		this.name = name;
		this.iconId = iconId;
		this.description = description;
		this.price = price;
		this.flagBit = flagBit;
	}

	public void paint(Graphics g, int x, int y, int w, int h, boolean selected)
	{
		// The icon is fetched on the first paint and kept until releaseImage clears it.
		if (image == null)
			image = ImageCache.getInstance().getImage(iconId, (byte)9);
		g.drawImage(image, x + (w >> 1), y + (h >> 1), Graphics.HCENTER | Graphics.VCENTER);
		// Ownership is bit flagBit of the player's item flags, e.g. flagBit 3 tests mask 8; those
		// flags are set by the login (1) and purchase (29) replies, so the mark shows on the next
		// paint after a purchase.
		if ((Game.player.itemFlags & 1 << flagBit) != 0)
		{
			g.setColor(0x00C000);
			g.fillRect(x + w - 10, y + 2, 8, 8);
		}
		// The frame is drawn last so it lies over the icon and the mark; w - 3 and h - 3 keep it
		// inside the cell.
		if (selected)
		{
			g.setColor(0xED8A2C);
			g.drawRect(x + 1, y + 1, w - 3, h - 3);
		}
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
		image = null;
	}

	public void update(long time)
	{
	}
}
