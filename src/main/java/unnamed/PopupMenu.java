package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A box of commands: the options menu (no title, bottom-left above the 20 px command bar) or a
 * titled choice popup (centred). Not a Widget: its getId() is the menu's int id, where a
 * Widget's is a String.
 */
public class PopupMenu {
	private static final int BAR_HEIGHT = 20;
	private static final int BACKGROUND = 0x423531, BORDER = 0xED8A2C, SELECTED = 0x9C4E00,
			DISABLED = 0x808080;

	public int selectedIndex;
	private final String title;
	private final GameFont font;
	private final int padding;
	/** The titled popup's width; 0 makes the options menu as wide as its longest row. */
	private final int fixedWidth;
	private final Canvas canvas;
	private final Vector entries = new Vector();
	private int id;
	/** The first row shown when not all rows fit. */
	private int scrollOffset;
	private int x, y, width, height, rows;

	public PopupMenu(GameFont font, int padding, Canvas canvas) {
		this(null, font, 0, padding, canvas);
	}

	public PopupMenu(String title, GameFont font, int fixedWidth, int padding, Canvas canvas) {
		this.title = title;
		this.font = font;
		this.fixedWidth = fixedWidth;
		this.padding = padding;
		this.canvas = canvas;
	}

	public void addItem(int id, String text, boolean disabled) {
		addCommand(id, text, null, disabled);
	}

	public void addCommand(int id, String text, Image icon, boolean disabled) {
		entries.addElement(new Entry(id, text, icon, disabled));
	}

	/** The width, icon index and x of a table choice are not needed by this plain menu. */
	public void addOption(int id, String text, int width, int iconIndex, int x, boolean disabled) {
		addItem(id, text, disabled);
	}

	/** Changes the text of the item with this id. */
	public void setItemText(int id, String text) {
		for (int i = 0; i < entries.size(); i++) {
			if (entry(i).id == id) {
				entry(i).text = text;
			}
		}
	}

	/** Enables or disables the item at this index. */
	public void setEnabled(int index, boolean enabled) {
		if (index < entries.size()) {
			entry(index).disabled = !enabled;
		}
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void clear() {
		entries.removeAllElements();
		selectedIndex = 0;
		scrollOffset = 0;
	}

	/** Selects the first enabled item and shows the top. */
	public void resetSelection() {
		selectedIndex = 0;
		while (selectedIndex < entries.size() - 1 && entry(selectedIndex).disabled) {
			selectedIndex++;
		}
		scrollOffset = 0;
	}

	public void setScrollOffset(int offset) {
		scrollOffset = offset;
	}

	/** The id of the selected item, or -1 when none or a disabled one is selected. */
	public int getSelectedItemId() {
		if (selectedIndex < 0 || selectedIndex >= entries.size() || entry(selectedIndex).disabled) {
			return -1;
		}
		return entry(selectedIndex).id;
	}

	/** 221 and 222 move up and down, wrapping round and skipping disabled items. */
	public boolean onKey(int key) {
		int count = entries.size();
		if (count == 0 || (key != 221 && key != 222)) {
			return false;
		}
		int step = key == 221 ? -1 : 1;
		int index = selectedIndex;
		for (int i = 0; i < count; i++) {
			index = ((index + step) % count + count) % count;
			if (!entry(index).disabled) {
				break;
			}
		}
		selectedIndex = index;
		layout();
		if (selectedIndex < scrollOffset) {
			scrollOffset = selectedIndex;
		}
		if (selectedIndex >= scrollOffset + rows) {
			scrollOffset = selectedIndex - rows + 1;
		}
		return true;
	}

	/** Works out the box: width, the rows that fit on the screen, and the position. */
	public void layout() {
		int rowHeight = rowHeight();
		int screenWidth = canvas.getWidth();
		int screenHeight = canvas.getHeight() - BAR_HEIGHT;
		int count = entries.size();
		int w = fixedWidth;
		if (w == 0) {
			for (int i = 0; i < count; i++) {
				Entry e = entry(i);
				int rowWidth = font.stringWidth(e.text);
				if (e.icon != null) {
					rowWidth += e.icon.getWidth() + padding;
				}
				if (rowWidth > w) {
					w = rowWidth;
				}
			}
			w += 2 * padding;
		}
		width = w < screenWidth ? w : screenWidth;
		int titleHeight = title == null ? 0 : rowHeight;
		rows = (screenHeight - titleHeight - 2 * padding) / rowHeight;
		if (rows > count) {
			rows = count;
		}
		if (rows < 1) {
			rows = 1;
		}
		if (scrollOffset > count - rows) {
			scrollOffset = count - rows < 0 ? 0 : count - rows;
		}
		height = titleHeight + 2 * padding + rows * rowHeight;
		if (title == null) {
			x = 0;
			y = screenHeight - height;
		} else {
			x = (screenWidth - width) / 2;
			y = (screenHeight - height) / 2;
		}
	}

	public void paint(Graphics g) {
		layout();
		int rowHeight = rowHeight();
		g.setColor(BACKGROUND);
		g.fillRect(x, y, width, height);
		int top = y + padding;
		if (title != null) {
			g.setColor(BORDER);
			g.fillRect(x, y, width, rowHeight);
			font.drawString(g, title, x + width / 2, y + rowHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
			top += rowHeight;
		}
		g.setColor(BORDER);
		g.drawRect(x, y, width - 1, height - 1);
		for (int r = 0; r < rows && scrollOffset + r < entries.size(); r++) {
			int index = scrollOffset + r;
			Entry e = entry(index);
			int rowY = top + r * rowHeight;
			if (index == selectedIndex) {
				g.setColor(SELECTED);
				g.fillRect(x + 1, rowY, width - 2, rowHeight);
			}
			int textX = x + padding;
			if (e.icon != null) {
				g.drawImage(e.icon, textX, rowY + rowHeight / 2, Graphics.LEFT | Graphics.VCENTER);
				textX += e.icon.getWidth() + padding;
			}
			if (!e.disabled) {
				font.drawString(g, e.text, textX, rowY + rowHeight / 2, Graphics.LEFT | Graphics.VCENTER);
			} else if (e.text != null) {
				g.setFont(font.getFont());
				g.setColor(DISABLED);
				g.drawString(e.text, textX, rowY + (rowHeight - font.getHeight()) / 2, Graphics.LEFT | Graphics.TOP);
			}
		}
	}

	private int rowHeight() {
		return font.getHeight() + 4;
	}

	private Entry entry(int index) {
		return (Entry) entries.elementAt(index);
	}

	/** One row of the menu. */
	private static final class Entry {
		final int id;
		String text;
		final Image icon;
		boolean disabled;

		Entry(int id, String text, Image icon, boolean disabled) {
			this.id = id;
			this.text = text;
			this.icon = icon;
			this.disabled = disabled;
		}
	}
}
