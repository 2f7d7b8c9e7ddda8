/*
 * Draws a list row with a lazily fetched icon and a name, plus a price and a gold figure at the
 * right edge. The price sits just above the row's middle and the gold just below it.
 */
package vn.com.garvador.bigone;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.IconMetrics;
import unnamed.ImageCache;
import unnamed.ListItem;

final class ImagePriceItem implements ListItem {

	private int id;
	private Image image;
	private String name;
	private String priceText;
	private String goldText;

	public ImagePriceItem(int id, String name, int price, int gold, int pos) {
		this.id = id;
		this.name = name;
		// Both labels are built once here, so a price of 120 and gold of 5 become "120$" and "5G"
		// for every paint.
		this.priceText = price + "$";
		this.goldText = gold + "G";
	}

	public void paint(Graphics g, int x, int y, int w, int h, boolean selected) {
		int left = g.getClipX();
		int top = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();
		// The row clip stops the right-edge labels and the highlight from reaching other rows, and
		// the caller's clip is put back afterwards.
		g.clipRect(0, y, w, h);
		if (selected) {
			g.setColor(10243584);
			g.fillRect(0, y, w, h);
		}
		if (id != -1) {
			// Icons are fetched with type 14 on the first paint only. A null result is retried on
			// later paints, and an id of -1 skips the icon.
			if (image == null) image = ImageCache.getInstance().getImage(id, (byte)14);
			if (image != null) g.drawImage(image, 1 + (IconMetrics.iconSize >> 1), y + (h >> 1), Graphics.HCENTER | Graphics.VCENTER);
		}
		Game.font.drawString(g, name, IconMetrics.iconSize + 3, y + (h >> 1), Graphics.LEFT | Graphics.VCENTER);
		// Both figures end at x = w - 2. The -1 and +1 offsets from the midline keep the price
		// above and the gold below.
		Game.font.drawString(g, priceText, w - 2, y + (h >> 1) - 1, Graphics.BOTTOM | Graphics.RIGHT);
		Game.font.drawString(g, goldText, w - 2, y + (h >> 1) + 1, Graphics.TOP | Graphics.RIGHT);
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
