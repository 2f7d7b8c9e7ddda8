package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import vn.com.garvador.bigone.Game;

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
			image = Game.blankImage(IconMetrics.iconSize, IconMetrics.iconSize, 0x606060);
			images.put(key, image);
		}
		return image;
	}
}
