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

	/** Positions the label so that the anchor point of its text is at px, py. */
	public void place(int px, int py, int anchor) {
		if ((anchor & Graphics.HCENTER) != 0) {
			px -= width / 2;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			px -= width;
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			py -= height / 2;
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			py -= height;
		}
		setPosition(px, py);
	}

	public void paint(Graphics g, int ox, int oy) {
		font.drawString(g, text, ox + x, oy + y, Graphics.TOP | Graphics.LEFT);
	}
}
