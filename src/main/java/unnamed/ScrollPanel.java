package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A widget whose content may be taller than its box; the content is drawn shifted by
 * scrollOffset, which is 0 at the top and negative when scrolled down.
 */
public abstract class ScrollPanel extends Widget {
	public boolean scrollable;
	public int scrollOffset;
	public int scrollTarget;
	public int contentHeight;

	public ScrollPanel(int w, int h) {
		width = w;
		height = h;
	}

	/** Paints the panel in its parent's coordinates. */
	public abstract void paint(Graphics g);

	public void paint(Graphics g, int ox, int oy) {
		g.translate(ox, oy);
		paint(g);
		g.translate(-ox, -oy);
	}

	public void scrollBy(int d) {
		setScroll(scrollTarget + d);
	}

	/** Scrolls the least needed to bring content line pos into the box. */
	public void scrollTo(int pos) {
		if (pos + scrollTarget > height) {
			setScroll(height - pos);
		} else if (pos + scrollTarget < 0) {
			setScroll(-pos);
		}
	}

	public void setContentHeight(int h) {
		contentHeight = h;
		scrollable = contentHeight > height;
		setScroll(scrollTarget);
	}

	public void layout() {
		setContentHeight(contentHeight);
	}

	/** Sets the scroll, kept between the top and the content's bottom. */
	private void setScroll(int target) {
		int min = height - contentHeight;
		if (target < min) {
			target = min;
		}
		if (target > 0) {
			target = 0;
		}
		scrollTarget = target;
		scrollOffset = target;
	}
}
