package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** A grid of ListItem cells, filled row by row, one of them selected. */
public class GridList extends ListView {
	private int cellWidth;
	private boolean borderVisible = true;

	public GridList(int w, int h, int cellW, int cellH, Canvas c) {
		super(w, h, cellH, c);
		cellWidth = cellW;
		setColumns(w / cellW);
	}

	public void setColumns(int n) {
		columns = n < 1 ? 1 : n;
		layout();
	}

	/** The cells draw no caption of their own, so there is none to hide. */
	public void setTitleVisible(boolean visible) {
	}

	public void setBorderVisible(boolean visible) {
		borderVisible = visible;
	}

	public void layout() {
		setContentHeight((items.size() + columns - 1) / columns * itemHeight);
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
		if (!Util.contains(px, py, originX + x, originY + y, width, height)) {
			return -1;
		}
		int cx = px - originX - left();
		if (cx < 0 || cx >= columns * cellWidth) {
			return -1;
		}
		int index = (py - originY - y - scrollOffset) / itemHeight * columns + cx / cellWidth;
		if (index >= items.size()) {
			return -1;
		}
		setSelectedIndex(index);
		return index;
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
			int cellY = y + scrollOffset + i / columns * itemHeight;
			if (cellY + itemHeight <= y || cellY >= y + height) {
				continue;
			}
			getItem(i).paint(g, left + i % columns * cellWidth, cellY, cellWidth, itemHeight, i == selectedIndex);
		}
		g.setClip(clipX, clipY, clipW, clipH);
	}

	/** The columns are centred in the box. */
	private int left() {
		return x + (width - columns * cellWidth) / 2;
	}
}
