/*
 * Wraps text through StringUtil.wrap at the current width and paints one line per lineHeight,
 * dropping lines that do not fit whole.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** Text word-wrapped to the width, one line every lineHeight; a height of 0 grows to fit. */
public class TextBlock extends Widget {
	private final int fixedHeight;
	private final int lineHeight;
	private final GameFont font;
	private Vector lines = new Vector();

	public TextBlock(int w, int h, int lineHeight, GameFont font) {
		width = w;
		height = h;
		fixedHeight = h;
		this.lineHeight = lineHeight;
		this.font = font;
	}

	public void setText(String text) {
		lines = StringUtil.wrap(text, font, width);
		// Only a block built with height 0 resizes to its line count.
		if (fixedHeight == 0) {
			height = lines.size() * lineHeight;
		}
	}

	public void paint(Graphics g, int ox, int oy) {
		// Height 40 and lineHeight 16 draw two lines, since a third would end at 48.
		for (int i = 0; i < lines.size() && (i + 1) * lineHeight <= height; i++) {
			font.drawString(g, (String) lines.elementAt(i), ox + x, oy + y + i * lineHeight,
					Graphics.TOP | Graphics.LEFT);
		}
	}
}
