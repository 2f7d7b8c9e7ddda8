package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Hands out icons by id and type; no art ships, so each is a plain square placeholder. */
public final class ImageCache {
	private static ImageCache instance;
	private final Hashtable images = new Hashtable();

	public static ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	public Image getImage(int id, byte type) {
		String key = type + ":" + id;
		Image image = (Image) images.get(key);
		if (image == null) {
			int size = IconMetrics.iconSize;
			image = Image.createImage(size, size);
			Graphics g = image.getGraphics();
			g.setColor(0x606060);
			g.fillRect(0, 0, size, size);
			images.put(key, image);
		}
		return image;
	}
}
