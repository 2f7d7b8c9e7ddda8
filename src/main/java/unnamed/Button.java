/*
 * Draws a filled box, orange-brown when focused and dark grey otherwise, with a white border and
 * its text centred in Game.font.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import vn.com.garvador.bigone.Game;

/** A focusable box with a centred caption. */
public class Button extends Widget {
	private String text = "";

	public Button(int w, int h) {
		width = w;
		height = h;
		focusable = true;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void paint(Graphics g, int ox, int oy) {
		int left = ox + x;
		int top = oy + y;
		g.setColor(focused ? 0x9C4E00 : 0x404040);
		g.fillRect(left, top, width, height);
		g.setColor(0xFFFFFF);
		// The outline uses width - 1 and height - 1 so that it stays inside the filled area.
		g.drawRect(left, top, width - 1, height - 1);
		Game.font.drawString(g, text, left + width / 2, top + height / 2, Graphics.HCENTER | Graphics.VCENTER);
	}
}
