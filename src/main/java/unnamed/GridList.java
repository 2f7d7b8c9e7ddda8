package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** A grid of ListItem cells, filled row by row, one of them selected. */
public class GridList extends ScrollPanel implements InputHandler {
	private Vector items = new Vector();
	private int cellWidth, cellHeight;
	private int columns;
	private int selectedIndex = -1;
	/** Whether the cells' captions show; the cells paint them, so the grid only keeps the flag. */
	private boolean titleVisible = true;
	private boolean borderVisible = true;
	private ListListener listener;

	public GridList(int w, int h, int cellW, int cellH, Canvas c) {
		super(w, h);
		cellWidth = cellW;
		cellHeight = cellH;
		canvas = c;
		setColumns(w / cellW);
	}

	public void setColumns(int n) {
		columns = n < 1 ? 1 : n;
		layout();
	}

	/** Shows the given cells; the selection stays where it was, kept inside the grid. */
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

	public void setTitleVisible(boolean visible) {
		titleVisible = visible;
	}

	public void setBorderVisible(boolean visible) {
		borderVisible = visible;
	}

	public int getSelectedIndex() {
		return items.size() == 0 ? -1 : selectedIndex;
	}

	/** Selects a cell, scrolls its row into view and tells the listener. */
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
		int top = index / columns * cellHeight;
		scrollTo(top + cellHeight);
		scrollTo(top);
		if (listener != null) {
			listener.onItemChanged(index);
		}
	}

	public ListItem getSelectedItem() {
		int index = getSelectedIndex();
		return index == -1 ? null : (ListItem) items.elementAt(index);
	}

	public void layout() {
		setContentHeight((items.size() + columns - 1) / columns * cellHeight);
	}

	/**
	 * 221 and 222 move a row, 223 and 224 a cell; a move off the grid, or off the left or right
	 * end of a row, is not used.
	 */
	public boolean onKey(int key) {
		int size = items.size();
		int index = getSelectedIndex();
		if (index == -1) {
			return false;
		}
		int next;
		switch (key) {
		case 221:
			next = index - columns;
			break;
		case 222:
			next = index + columns;
			// From the row above a short last row, down goes to that row's last cell.
			if (next >= size && index / columns < (size - 1) / columns) {
				next = size - 1;
			}
			break;
		case 223:
			next = index % columns == 0 ? -1 : index - 1;
			break;
		case 224:
			next = index % columns == columns - 1 ? -1 : index + 1;
			break;
		default:
			return false;
		}
		if (next < 0 || next >= size) {
			return false;
		}
		setSelectedIndex(next);
		return true;
	}

	/** Selects the cell under the point and returns its index, or -1. */
	public int onPointer(int px, int py) {
		if (super.onPointer(px, py) == -1) {
			return -1;
		}
		int cx = px - originX - left();
		if (cx < 0 || cx >= columns * cellWidth) {
			return -1;
		}
		int index = (py - originY - y - scrollOffset) / cellHeight * columns + cx / cellWidth;
		if (index >= items.size()) {
			return -1;
		}
		setSelectedIndex(index);
		return index;
	}

	public void update(long elapsed) {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			((ListItem) items.elementAt(i)).update(elapsed);
		}
	}

	public void paint(Graphics g) {
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();
		g.clipRect(x, y, width, height);
		if (borderVisible) {
			g.setColor(0x808080);
			g.drawRect(x, y, width - 1, height - 1);
		}
		int left = left();
		int size = items.size();
		for (int i = 0; i < size; i++) {
			int cellY = y + scrollOffset + i / columns * cellHeight;
			if (cellY + cellHeight <= y || cellY >= y + height) {
				continue;
			}
			((ListItem) items.elementAt(i)).paint(g, left + i % columns * cellWidth, cellY,
					cellWidth, cellHeight, i == selectedIndex);
		}
		g.setClip(clipX, clipY, clipW, clipH);
	}

	/** The columns are centred in the box. */
	private int left() {
		return x + (width - columns * cellWidth) / 2;
	}
}
