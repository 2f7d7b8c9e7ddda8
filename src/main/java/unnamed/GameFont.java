package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** One font class over MIDP fonts: a MIDP Font and the colour it draws in. */
public final class GameFont {
	private final Font font;
	private final int color;

	public GameFont(int face, int style, int size, int color) {
		this.font = Font.getFont(face, style, size);
		this.color = color;
	}

	/**
	 * Draws s in this font's colour. MIDP refuses VCENTER for text, so a VCENTER anchor becomes
	 * TOP with y moved up by half the font height; a missing horizontal or vertical part becomes
	 * LEFT or TOP. A null string draws nothing.
	 */
	public void drawString(Graphics g, String s, int x, int y, int anchor) {
		if (s == null) {
			return;
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			anchor = (anchor & ~Graphics.VCENTER) | Graphics.TOP;
			y -= font.getHeight() / 2;
		}
		if (anchor != 0) {
			if ((anchor & (Graphics.TOP | Graphics.BOTTOM | Graphics.BASELINE)) == 0) {
				anchor |= Graphics.TOP;
			}
			if ((anchor & (Graphics.LEFT | Graphics.HCENTER | Graphics.RIGHT)) == 0) {
				anchor |= Graphics.LEFT;
			}
		}
		g.setFont(font);
		g.setColor(color);
		g.drawString(s, x, y, anchor);
	}

	public int stringWidth(String s) {
		return s == null ? 0 : font.stringWidth(s);
	}

	public int getHeight() {
		return font.getHeight();
	}

	public Font getFont() {
		return font;
	}
}
