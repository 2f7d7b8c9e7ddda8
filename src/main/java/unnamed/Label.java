package unnamed;

import javax.microedition.lcdui.Graphics;

/** One line of text in a font; its size is the text's. */
public class Label extends Widget {
	private final GameFont font;
	private String text;

	public Label(String text, GameFont font) {
		this.font = font;
		setText(text);
	}

	public void setText(String text) {
		this.text = text;
		width = font.stringWidth(text);
		height = font.getHeight();
	}

	/** Positions the label's top left corner at px, py. */
	public void place(int px, int py, int anchor) {
		setPosition(px, py);
	}

	public void paint(Graphics g, int ox, int oy) {
		font.drawString(g, text, ox + x, oy + y, Graphics.TOP | Graphics.LEFT);
	}
}
