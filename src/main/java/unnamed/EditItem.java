package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import vn.com.garvador.bigone.GameCanvas;

/**
 * A focusable text field edited by key codes: codes from 32 up type that character (221 to 224
 * are the list keys), 8 or -8 deletes the last one.
 */
public abstract class EditItem extends Widget {
	protected final GameFont font;
	protected String text = "";
	/** The text wrapped to the width, for the multi-line fields. */
	protected Vector lines = new Vector();
	private int maxLength;
	private int constraints;
	private boolean active;

	protected EditItem(int w, int h, GameFont font) {
		width = w;
		height = h;
		this.font = font;
		focusable = true;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
		if (maxLength > 0 && this.text.length() > maxLength) {
			this.text = this.text.substring(0, maxLength);
		}
		relayout();
	}

	/** At most this many characters; 0 means no limit. */
	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	/** 2 accepts digits only. */
	public void setConstraints(int constraints) {
		this.constraints = constraints;
	}

	public void clear() {
		setText("");
	}

	public boolean onKey(int key) {
		if (key == 8 || key == GameCanvas.KEY_CLEAR) {
			if (text.length() == 0) {
				return false;
			}
			setText(text.substring(0, text.length() - 1));
			return true;
		}
		if (key < 32 || key == 127 || (key >= 221 && key <= 224)) {
			return false;
		}
		if (constraints == 2 && (key < '0' || key > '9')) {
			return false;
		}
		if (maxLength == 0 || text.length() < maxLength) {
			setText(text + (char) key);
		}
		return true;
	}

	protected void relayout() {
		lines = StringUtil.wrap(text, font, width - 4);
	}

	/**
	 * Draws the box and the text: the last wrapped lines that fit, or one line that shows its end
	 * when it is wider than the box.
	 */
	protected void paintText(Graphics g, int ox, int oy, boolean multiline) {
		int left = ox + x;
		int top = oy + y;
		g.setColor(0xFFFFFF);
		g.fillRect(left, top, width, height);
		g.setColor(focused || active ? 0xED8A2C : 0x808080);
		g.drawRect(left, top, width - 1, height - 1);
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();
		g.clipRect(left + 2, top + 1, width - 4, height - 2);
		if (multiline) {
			int lineHeight = font.getHeight();
			int fit = (height - 2) / lineHeight;
			int first = lines.size() > fit ? lines.size() - fit : 0;
			for (int i = first; i < lines.size(); i++) {
				font.drawString(g, (String) lines.elementAt(i), left + 2, top + 1 + (i - first) * lineHeight,
						Graphics.TOP | Graphics.LEFT);
			}
		} else if (font.stringWidth(text) > width - 4) {
			font.drawString(g, text, left + width - 2, top + height / 2, Graphics.RIGHT | Graphics.VCENTER);
		} else {
			font.drawString(g, text, left + 2, top + height / 2, Graphics.LEFT | Graphics.VCENTER);
		}
		g.setClip(clipX, clipY, clipW, clipH);
	}
}
