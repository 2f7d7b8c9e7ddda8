/*
 * Keeps its options as two parallel vectors, keys and texts, that share one index, so addOption
 * must add to both. The picker shows the text at that index, and getSelectedKey returns the key at
 * it. The left and right keys, or next, step the index with wrap-around.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import vn.com.garvador.bigone.Game;

/** A focusable "< option >" picker; left and right (223, 224) or next() change the option. */
public class ChoiceItem extends Widget {
	private Vector keys = new Vector();
	private Vector texts = new Vector();
	private int selected;
	private boolean active;

	public ChoiceItem(int w, int h) {
		width = w;
		height = h;
		focusable = true;
	}

	public void addOption(int key, String text) {
		keys.addElement(new Integer(key));
		texts.addElement(text);
	}

	public void select(int index) {
		selected = index;
	}

	/** Moves to the next option, wrapping round. */
	public void next() {
		if (keys.size() > 0) {
			selected = (selected + 1) % keys.size();
		}
	}

	/** The key of the selected option, or -1 when there is none. */
	public int getSelectedKey() {
		return keys.size() == 0 ? -1 : ((Integer) keys.elementAt(selected)).intValue();
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean onKey(int key) {
		int count = keys.size();
		// With no options no key is used, which also keeps the modulo below from dividing by zero.
		if (count == 0) {
			return false;
		}
		if (key == 223) {
			// Adding count before subtracting keeps the result non-negative: with 3 options, index
			// 0 goes to 2.
			selected = (selected + count - 1) % count;
			return true;
		}
		if (key == 224) {
			next();
			return true;
		}
		return false;
	}

	public void paint(Graphics g, int ox, int oy) {
		int left = ox + x;
		int top = oy + y;
		g.setColor(0x404040);
		g.fillRect(left, top, width, height);
		// The active flag, like focus, only changes the border colour here.
		g.setColor(focused || active ? 0xED8A2C : 0x808080);
		g.drawRect(left, top, width - 1, height - 1);
		String text = keys.size() == 0 ? "" : (String) texts.elementAt(selected);
		Game.font.drawString(g, "< " + text + " >", left + width / 2, top + height / 2,
				Graphics.HCENTER | Graphics.VCENTER);
	}
}
