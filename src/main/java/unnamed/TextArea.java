package unnamed;

import javax.microedition.lcdui.Graphics;

/** A text field whose text wraps over several lines. */
public class TextArea extends EditItem {
	public TextArea(int w, int h, GameFont font) {
		super(w, h, font);
	}

	public void paint(Graphics g, int ox, int oy) {
		paintText(g, ox, oy, true);
	}
}
