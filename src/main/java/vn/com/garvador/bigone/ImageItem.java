/*
 * Draws one list row with an optional icon, fetched lazily from ImageCache, and a name beside it.
 * releaseImage drops the icon, so the next paint fetches it again.
 */
package vn.com.garvador.bigone;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.IconMetrics;
import unnamed.ImageCache;
import unnamed.ListItem;

final class ImageItem implements ListItem {

	private int id;
	private Image image;
	private String name;

	public ImageItem(GameLobby owner, int id, String name) {
		this.id = id;
		this.name = name;
	}

	public void paint(Graphics g, int x, int y, int w, int h, boolean selected) {
		int left = g.getClipX();
		int top = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();
		// clipRect intersects the current clip with this row so nothing spills onto neighbouring
		// rows, and the saved clip is restored at the end.
		g.clipRect(0, y, w, h);
		if (selected) {
			g.setColor(10243584);
			g.fillRect(0, y, w, h);
		}
		if (id != -1) {
			// An id of -1 means no icon. If the cache returns null, the fetch is tried again on
			// every paint.
			if (image == null) image = ImageCache.getInstance().getImage(id, (byte)1);
			// Anchor 3 centres the icon. With an iconSize of 32 its centre x is 17, and the name
			// starts at 35.
			if (image != null) g.drawImage(image, 1 + (IconMetrics.iconSize >> 1), y + (h >> 1), Graphics.HCENTER | Graphics.VCENTER);
		}
		Game.font.drawString(g, name, IconMetrics.iconSize + 3, y + (h >> 1), Graphics.LEFT | Graphics.VCENTER);
		g.setClip(left, top, clipW, clipH);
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
		image = null;
	}

	public void update(long time) {
	}

}
