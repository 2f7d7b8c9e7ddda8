package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** A vertical list of ListItem rows of one height, one of them selected; GridList lays them out in columns. */
public class ListView extends ScrollPanel implements InputHandler {
	protected Vector items = new Vector();
	protected int itemHeight;
	/** Columns of the list: 1 here, more in a grid. */
	protected int columns = 1;
	protected int selectedIndex = -1;
	private ListListener listener;

	public ListView(int w, int h, Canvas c) {
		this(w, h, 20, c);
	}

	public ListView(int w, int h, int itemHeight, Canvas c) {
		super(w, h);
		this.itemHeight = itemHeight;
		canvas = c;
	}

	/** Shows the given rows; the selection stays where it was, kept inside the list. */
	public void setItems(Vector items) {
		this.items = items;
		int size = items.size();
		if (selectedIndex >= size) {
			selectedIndex = size - 1;
		}
		if (selectedIndex < 0 && size > 0) {
			selectedIndex = 0;
		}
		layout();
	}

	public void setListener(ListListener listener) {
		this.listener = listener;
	}

	public int getSelectedIndex() {
		return items.size() == 0 ? -1 : selectedIndex;
	}

	/** Selects a row and scrolls it into view; a negative index or an empty list selects none. */
	public void setSelectedIndex(int index) {
		int size = items.size();
		if (index < 0 || size == 0) {
			selectedIndex = -1;
			return;
		}
		if (index >= size) {
			index = size - 1;
		}
		selectedIndex = index;
		int top = index / columns * itemHeight;
		scrollTo(top + itemHeight);
		scrollTo(top);
		if (listener != null) {
			listener.onItemChanged(index);
		}
	}

	public ListItem getSelectedItem() {
		int index = getSelectedIndex();
		return index == -1 ? null : getItem(index);
	}

	public ListItem getItem(int index) {
		return (ListItem) items.elementAt(index);
	}

	public void setItemHeight(int h) {
		itemHeight = h;
		layout();
	}

	/** Back to the first row and the top; every row is reset. */
	public void reset() {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			getItem(i).reset();
		}
		selectedIndex = size > 0 ? 0 : -1;
		scrollTarget = 0;
		scrollOffset = 0;
	}

	/** Lets every row drop its image. */
	public void dispose() {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			getItem(i).releaseImage();
		}
	}

	public void layout() {
		setContentHeight(items.size() * itemHeight);
	}

	/**
	 * 221 and 222 move to the previous or next selectable row; 221 with none above scrolls any
	 * rows left above into view. Other keys go to a selected row that takes keys.
	 */
	public boolean onKey(int key) {
		int step = key == 221 ? -1 : key == 222 ? 1 : 0;
		if (step == 0 && getSelectedItem() instanceof InputHandler) {
			return ((InputHandler) getSelectedItem()).onKey(key);
		}
		if (step == 0 || getSelectedIndex() == -1) {
			return false;
		}
		for (int i = selectedIndex + step; i >= 0 && i < items.size(); i += step) {
			if (getItem(i).isSelectable()) {
				setSelectedIndex(i);
				return true;
			}
		}
		if (step == -1 && scrollOffset < 0) {
			scrollTo(0);
			return true;
		}
		return false;
	}

	/** Selects the row under the point and returns its index, or -1. */
	public int onPointer(int px, int py) {
		if (super.onPointer(px, py) == -1) {
			return -1;
		}
		int index = (py - originY - y - scrollOffset) / itemHeight;
		if (index >= items.size() || !getItem(index).isSelectable()) {
			return -1;
		}
		setSelectedIndex(index);
		return index;
	}

	public void update(long elapsed) {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			getItem(i).update(elapsed);
		}
	}

	/** Draws the rows that show in the box; an empty list draws nothing. */
	public void paint(Graphics g) {
		int size = items.size();
		if (size == 0) {
			return;
		}
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();
		g.clipRect(x, y, width, height);
		for (int i = -scrollOffset / itemHeight; i < size; i++) {
			int rowY = y + scrollOffset + i * itemHeight;
			if (rowY >= y + height) {
				break;
			}
			getItem(i).paint(g, x, rowY, width, itemHeight, i == selectedIndex);
		}
		g.setClip(clipX, clipY, clipW, clipH);
	}
}
