/*
 * Draws a 12 px check box with its label 4 px to the right, sized once in the constructor from the
 * label's width.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import vn.com.garvador.bigone.Game;

/** A focusable check box with a label beside it. */
public class ToggleItem extends Widget {
	private static final int BOX = 12;
	private final String label;
	private boolean checked;
	private boolean active;

	public ToggleItem(String label, boolean checked) {
		this.label = label;
		this.checked = checked;
		focusable = true;
		width = BOX + 4 + Game.font.stringWidth(label);
		height = 18;
	}

	public void toggle() {
		checked = !checked;
	}

	public boolean isChecked() {
		return checked;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void paint(Graphics g, int ox, int oy) {
		int left = ox + x;
		int top = oy + y;
		// With the fixed height 18 the box starts 3 px below the top, so it sits centred.
		int boxTop = top + (height - BOX) / 2;
		g.setColor(0xFFFFFF);
		g.fillRect(left, boxTop, BOX, BOX);
		// Either focus or the active flag picks the highlight border colour.
		g.setColor(focused || active ? 0xED8A2C : 0x808080);
		g.drawRect(left, boxTop, BOX - 1, BOX - 1);
		if (checked) {
			g.setColor(0x000000);
			// The mark is inset 3 px on each side, a 6 px square.
			g.fillRect(left + 3, boxTop + 3, BOX - 6, BOX - 6);
		}
		Game.font.drawString(g, label, left + BOX + 4, top + height / 2, Graphics.LEFT | Graphics.VCENTER);
	}
}
