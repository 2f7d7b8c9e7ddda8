package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** Base of every on-screen item: a box at x, y measured from its parent's origin. */
public abstract class Widget {
	public int x, y, width, height;
	public boolean visible = true;
	public boolean enabled = true;
	public boolean focusable;
	public boolean focused;
	public Canvas canvas;
	/** The parent's origin on screen, for pointer hit tests. */
	protected int originX, originY;
	private String id = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setOrigin(int ox, int oy) {
		originX = ox;
		originY = oy;
	}

	public void setWidth(int w) {
		width = w;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getY() {
		return y;
	}

	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}

	/** Draws the widget at ox + x, oy + y. */
	public abstract void paint(Graphics g, int ox, int oy);

	/** Paints a top-level widget, whose parent origin is the screen's. */
	public void paint(Graphics g) {
		paint(g, 0, 0);
	}

	public void update(long elapsed) {
	}

	/** Returns true when the key was used. */
	public boolean onKey(int key) {
		return false;
	}

	/** Returns -1 when the point lies outside the widget, else 0. */
	public int onPointer(int px, int py) {
		return Util.contains(px, py, originX + x, originY + y, width, height) ? 0 : -1;
	}

	public void onFocus() {
	}
}
