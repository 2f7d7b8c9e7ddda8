/*
 * Holds each tab as one slot in three parallel vectors, grown only by addTab, so index i means the
 * same tab in all three. Keys, taps and updates go to the page at selectedTab, and only
 * setSelectedTab changes it and tells the listener.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import vn.com.garvador.bigone.Game;

/**
 * Pages under a 20 px strip of tab titles. The current page gets each key first; left and right
 * keys it does not use switch to the previous or next visible tab.
 */
public class TabPanel extends Widget {
	private static final int STRIP_HEIGHT = 20;
	private Vector titles = new Vector();
	private Vector pages = new Vector();
	/**
	 * Hidden tabs keep their slot, so hiding never shifts indexes.
	 */
	private Vector shown = new Vector();
	private int selectedTab;
	private TabListener listener;

	public TabPanel(int w, int h, Canvas c) {
		width = w;
		height = h;
		canvas = c;
	}

	public void addTab(String title, Widget page) {
		titles.addElement(title);
		pages.addElement(page);
		shown.addElement(Boolean.TRUE);
	}

	public void setTabTitle(int index, String title) {
		titles.setElementAt(title, index);
	}

	public void setTabVisible(int index, boolean visible) {
		shown.setElementAt(visible ? Boolean.TRUE : Boolean.FALSE, index);
	}

	public void setListener(TabListener listener) {
		this.listener = listener;
	}

	public int getSelectedTab() {
		return selectedTab;
	}

	/**
	 * Notifies even when index is already selected; onKey and onPointer call it only on a change.
	 */
	public void setSelectedTab(int index) {
		selectedTab = index;
		if (listener != null) {
			listener.onChange(index);
		}
	}

	public Widget getCurrentPage() {
		return pages.size() == 0 ? null : (Widget) pages.elementAt(selectedTab);
	}

	public boolean onKey(int key) {
		Widget page = getCurrentPage();
		if (page == null) {
			return false;
		}
		if (page.onKey(key)) {
			return true;
		}
		if (key != 223 && key != 224) {
			return false;
		}
		int step = key == 223 ? -1 : 1;
		int count = pages.size();
		int index = selectedTab;
		// Steps with wrap-around to the next shown tab, at most count times: three tabs, tab 0
		// selected, tab 1 hidden, key 224 skips 1 and stops at 2.
		for (int i = 0; i < count; i++) {
			index = (index + step + count) % count;
			if (isShown(index)) {
				break;
			}
		}
		// Landing back on selectedTab, or on a hidden tab when none are shown, leaves the key
		// unused.
		if (index == selectedTab || !isShown(index)) {
			return false;
		}
		setSelectedTab(index);
		return true;
	}

	/** A tap on the strip selects that tab; any other tap goes to the current page. */
	public int onPointer(int px, int py) {
		if (super.onPointer(px, py) == -1) {
			return -1;
		}
		if (py < originY + y + STRIP_HEIGHT) {
			int count = visibleCount();
			// Shown tabs split the width evenly: width 240, three shown, a tap 170 px in gives
			// column 2, and the loop counts down over shown tabs only to pick the third.
			int column = count == 0 ? -1 : (px - originX - x) / (width / count);
			for (int i = 0; i < pages.size(); i++) {
				if (isShown(i) && column-- == 0) {
					if (i != selectedTab) {
						setSelectedTab(i);
					}
					break;
				}
			}
			return 0;
		}
		Widget page = getCurrentPage();
		if (page == null) {
			return 0;
		}
		// The page's hit test adds its own x, y to this origin, the panel's screen corner.
		page.setOrigin(originX + x, originY + y);
		return page.onPointer(px, py);
	}

	public void update(long elapsed) {
		Widget page = getCurrentPage();
		if (page != null) {
			page.update(elapsed);
		}
	}

	public void paint(Graphics g, int ox, int oy) {
		int left = ox + x;
		int top = oy + y;
		g.setColor(0x202020);
		g.fillRect(left, top, width, STRIP_HEIGHT);
		int count = visibleCount();
		int tabWidth = count == 0 ? width : width / count;
		int tabX = left;
		for (int i = 0; i < pages.size(); i++) {
			if (!isShown(i)) {
				continue;
			}
			if (i == selectedTab) {
				g.setColor(0x9C4E00);
				g.fillRect(tabX, top, tabWidth, STRIP_HEIGHT);
			}
			Game.font.drawString(g, (String) titles.elementAt(i), tabX + tabWidth / 2,
					top + STRIP_HEIGHT / 2, Graphics.HCENTER | Graphics.VCENTER);
			tabX += tabWidth;
		}
		Widget page = getCurrentPage();
		if (page != null) {
			// The page is drawn from the panel's corner, not below the strip, so its own y must
			// clear the strip.
			page.paint(g, left, top);
		}
	}

	private boolean isShown(int index) {
		return ((Boolean) shown.elementAt(index)).booleanValue();
	}

	private int visibleCount() {
		int count = 0;
		for (int i = 0; i < shown.size(); i++) {
			if (isShown(i)) {
				count++;
			}
		}
		return count;
	}
}
