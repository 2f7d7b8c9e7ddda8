package unnamed;

import javax.microedition.lcdui.Graphics;

/** A text field of one line. */
public class TextInput extends EditItem {
	public TextInput(int w, int h, GameFont font) {
		super(w, h, font);
	}

	public void setMultiline(boolean multiline) {
	}

	/** Wraps the text again, after a change of width. */
	public void update() {
		relayout();
	}

	public void paint(Graphics g, int ox, int oy) {
		paintText(g, ox, oy, false);
	}
}
