/* A player row: lazily fetched icon, name, and level and money under it. */
package vn.com.garvador.bigone;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.IconMetrics;
import unnamed.ImageCache;
import unnamed.ListItem;

public final class SearchItem implements ListItem {
	public int id;
	public byte type;
	public Image image;
	public String name;
	private String info;

	public SearchItem(int id, byte type, String name, int level, int money) {
		this.id = id;
		this.type = type;
		this.name = name;
		// The info line is built once here, e.g. level 5 and money 1200 give "Cấp 5  1200$"; a
		// changed level or money needs a new item.
		this.info = "C\u1ea5p " + level + "  " + money + "$";
	}

	public void paint(Graphics g, int x, int y, int w, int h, boolean selected) {
		if (selected) {
			g.setColor(10243584);
			g.fillRect(0, y, w, h);
		}
		// The icon is asked from ImageCache on each paint until it returns one; while it is null
		// no icon is drawn but the text keeps its place.
		if (image == null) image = ImageCache.getInstance().getImage(id, (byte)9);
		if (image != null) g.drawImage(image, 1 + (IconMetrics.iconSize >> 1), y + (h >> 1), Graphics.HCENTER | Graphics.VCENTER);
		// The name ends 1 px above the row's middle and the info starts 1 px below it, both in a
		// column that begins 3 px past the icon width.
		Game.font.drawString(g, name, IconMetrics.iconSize + 3, y + (h >> 1) - 1, Graphics.BOTTOM | Graphics.LEFT);
		Game.font.drawString(g, info, IconMetrics.iconSize + 3, y + (h >> 1) + 1, Graphics.TOP | Graphics.LEFT);
	}

	public void reset() {
	}

	public boolean isSelectable() {
		return true;
	}

	public int getId() {
		return id;
	}

	public void releaseImage() {
		// Dropping the image makes the next paint fetch it from the cache again.
		image = null;
	}

	public void update(long time) {
	}
}
