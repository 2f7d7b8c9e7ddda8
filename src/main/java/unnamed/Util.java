package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Drawing, hit-test, number and byte helpers. */
public final class Util {
	private Util() {
	}

	/** Fills a w by h panel with corners rounded by r. */
	public static void fillPanel(Graphics g, int x, int y, int color, int w, int h, int r) {
		g.setColor(color);
		g.fillRoundRect(x, y, w, h, r, r);
	}

	public static boolean contains(int px, int py, int x, int y, int w, int h) {
		return px >= x && py >= y && px < x + w && py < y + h;
	}

	/** True only for a non-empty string of digits. */
	public static boolean isNumber(String s) {
		if (s == null || s.length() == 0) {
			return false;
		}
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
		}
		return true;
	}

	public static int readInt(byte[] data) {
		return readInt(data, 0);
	}

	/** Reads four bytes at off, big-endian. */
	public static int readInt(byte[] data, int off) {
		return (data[off] & 0xFF) << 24 | (data[off + 1] & 0xFF) << 16 | (data[off + 2] & 0xFF) << 8
				| (data[off + 3] & 0xFF);
	}

	/** The four bytes of value, big-endian. */
	public static byte[] toBytes(int value) {
		return new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value };
	}

	/**
	 * Draws frame number frame of a strip of frames images, each frameW wide, with its top-left at
	 * x, y. A null image draws nothing.
	 */
	public static void drawFrame(Graphics g, int x, int y, int frameW, Image img, int frame, int frames) {
		if (img == null || frames <= 0) {
			return;
		}
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();
		g.clipRect(x, y, frameW, img.getHeight());
		g.drawImage(img, x - frame % frames * frameW, y, Graphics.TOP | Graphics.LEFT);
		g.setClip(clipX, clipY, clipW, clipH);
	}
}
