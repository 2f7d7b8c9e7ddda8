/*
 * A modal form panel built on SelectableList, where item 0 is a centred title label, followed by
 * label/value pairs and then two buttons. layoutRows sizes and centres the panel from the screen
 * size and row count, then places each pair and the button pair using the spacing set by
 * applyDefaults; until that runs those sizes stay zero. paint draws a background, a header band
 * and an outer border, then draws the items clipped to the panel. Keys the list does not consume
 * either submit through the owning screen or cancel, and confirm and cancel toggle the owner's
 * dialog flag before refreshing its commands.
 */
package vn.com.garvador.bigone;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.Button;
import unnamed.TextInput;
import unnamed.Label;
import unnamed.SelectableList;
import unnamed.Widget;

public final class PopupPanel extends SelectableList {
	private BaseScreen parent;
	private int commandId = -1;
	private Label titleField;

	/**
	 * Colours are packed RGB ints as Graphics.setColor takes them; borderWidth is in pixels.
	 */
	private int padding = 10, headerColor = 15567404, backgroundColor = 4338993, borderColor = 16777215, borderWidth = 1;
	private short labelColumnWidth = 0, headerHeight = 20, valueWidth, buttonHeight, rowHeight, buttonWidth, buttonGap, rowGap;
	private int selection;

	/**
	 * Starts at the origin; layoutRows later sets position and size. The title is added first so
	 * it is always item 0, which is why the other loops start at 1.
	 */
	public PopupPanel(int left, int top, int panelWidth, int panelHeight, Canvas canvas, BaseScreen owner) {
		super(panelWidth, panelHeight, canvas);
		x = 0;
		y = 0;
		parent = owner;
		titleField = new Label("", Game.font);
		addItem(titleField);
	}

	public void resetFocus() {
		parent.setCommands(-1, commandId, "", "Đóng");
	}

	public void paint(Graphics g) {
		// Draw the background
		g.setColor(backgroundColor);
		g.fillRect(x, y, width, height);
		// Draw the title background
		g.setColor(headerColor);
		g.fillRect(x, y, width, headerHeight);
		// Draw the border around the panel
		g.setColor(borderColor);
		// The four strips lie just outside the filled rectangle, so the border frames the content
		// instead of covering it.
		g.fillRect(x - borderWidth, y - borderWidth, borderWidth, height + borderWidth);
		g.fillRect(x - borderWidth, y - borderWidth, width + borderWidth, borderWidth);
		g.fillRect(x + width, y - borderWidth, borderWidth, height + borderWidth);
		g.fillRect(x - borderWidth, y + height, width + 2 * borderWidth, borderWidth);
		// Save the current clip region
		int cx = g.getClipX();
		int cy = g.getClipY();
		int cw = g.getClipWidth();
		int ch = g.getClipHeight();
		// Set the clip region
		g.setClip(x, y, width, height);
		// Draw the items
		int count = items.size();
		titleField.paint(g, x, y + scrollOffset);
		Widget item;
		for (int i = 1; i < count; ++i) {
			item = (Widget) items.elementAt(i);
			// Only items overlapping the visible band are drawn: with height 150 and scrollOffset
			// -40, an item at y 180, 20 tall, gives 140 < 150 and 160 > 0, so it is painted.
			if (!(item.getY() + scrollOffset < height &&
					item.getY() + scrollOffset + item.getHeight() > 0))
				continue;
			item.paint(g, x, y + scrollOffset);
		}
		g.setClip(cx, cy, cw, ch);
	}

	public void refreshItems() {
		int count = items.size();
		Widget item;
		for (int i = 1; i < count; ++i) {
			item = (Widget) items.elementAt(i);
			if(item instanceof TextInput) ((TextInput)item).update();
		}
	}
	
	public void setTitle(String title) {
		titleField.setText(title);
		// Minus binds before the shift, so this centres the title: width 201 and title width 61
		// give x 70.
		titleField.place(width - titleField.getWidth() >> 1, 2, 20);
	}

	public Widget findItemByLabel(String label) {
		int count = items.size();
		for (int i = 0; i < count; ++i) {
			Widget item = (Widget) items.elementAt(i);
			// Index 0, the title, is checked too; the first match wins and null means no match.
			if (item.getId().equals(label)) return item;
		}
		return null;
	}

	public void confirm() {
		parent.setDialogShown(true);
		parent.updateCommands();
	}

	public void cancel() {
		parent.setDialogShown(false);
		parent.updateCommands();
	}

	public boolean onKey(int key) {
		// The list's own navigation takes priority; only unconsumed keys reach the switch.
		boolean handled = super.onKey(key);
		if (handled) return true;
		
		switch (key) {
			case -203:
				parent.setDialogShown(false);
				parent.onFormSubmit();
				handled = true;
				break;
			case -202:
				cancel();
				handled = true;
				break;
		}
		return handled;
	}

	public int getSelection() {
		return selection;
	}

	public void setSelection(int index) {
		selection = index;
	}
	
	public void layoutRows(int screenHeight, int screenWidth, byte rows, byte columns) {
		int itemCount = items.size();
		Widget item;
		Label label;

		// Grow the label column to fit the widest label
		for (int i = 1; i < itemCount; ++i) {
			item = (Widget) items.elementAt(i);
			if (item instanceof Label && labelColumnWidth < item.getWidth()) {
				labelColumnWidth = (short) item.getWidth();
			}
		}
		
		// With 3 rows, rowHeight 20, buttonHeight 24, buttonGap 8, padding 10 and header 20 this
		// is 20+20+60+24+2+8 = 134.
		int neededHeight = headerHeight + (padding << 1) + rows * rowHeight + buttonHeight + (rows > 0 ? rows - 1 : 0) + buttonGap;
		int maxHeight = screenHeight - (padding + 20) * 2;
		int maxWidth = screenWidth - (rowGap << 1);
		height = neededHeight < maxHeight ? neededHeight : maxHeight;
		y = (screenHeight - height - 20) >> 1;

		// Width is 1.5 times the height, capped by the screen: height 134 gives 201.
		int neededWidth = 3 * height >> 1;
		width = neededWidth < maxWidth ? neededWidth : maxWidth;
		x = (screenWidth - width) >> 1;
		// With width 201 and padding 10 the value column gets 181 minus the label column.
		valueWidth = (short) (width - labelColumnWidth - (padding << 1));
		// The plus binds before the shift, so this is (width - buttonGap - 2*(padding+rowGap)) /
		// 2. For 201 wide this is 81.
		buttonWidth = (short) ((width - buttonGap - (padding + rowGap << 1)) / 2);
		if (buttonWidth > valueWidth) {
			buttonWidth = valueWidth;
		}
		// When buttons would be narrower than the label column, they are recomputed without the
		// padding, making them wider.
		if (buttonWidth < labelColumnWidth) buttonWidth = (short)((width - buttonGap - (rowGap << 1)) / 2);

		int rowTop = padding + headerHeight;
		for (int i = 0; i < rows; ++i) {
			// Pair i sits at indices 2i+1 and 2i+2 and the buttons at 2*rows+1 and 2*rows+2, so
			// the list needs at least 2*rows+3 items or elementAt throws.
			label = (Label) items.elementAt((i << 1) + 1);
			label.setPosition(padding, rowTop + i * (rowHeight + rowGap));
			label.setWidth(labelColumnWidth);
			item = (Widget) items.elementAt((i << 1) + 2);
			item.setPosition(padding + labelColumnWidth, rowTop + i * (rowHeight + rowGap));
			item.setWidth(valueWidth);
		}

		// Centers the two buttons, buttonWidth wide and buttonGap apart.
		int buttonX = (width - (buttonWidth << 1) - buttonGap) / 2;
		item = (Button) items.elementAt((rows << 1) + 1);
		// With 3 rows, rowHeight 20, rowGap 5 and buttonGap 8, buttons sit at 30+75+8-5 = 108.
		item.setPosition(buttonX, rowTop + rows * (rowHeight + rowGap) + buttonGap - rowGap);
		item.setWidth(buttonWidth);
		item = (Button) items.elementAt((rows << 1) + 2);
		item.setPosition(buttonX + buttonWidth + buttonGap, rowTop + rows * (rowHeight + rowGap) + buttonGap - rowGap);
		item.setWidth(buttonWidth);
	}

	/**
	 * Sets the row, gap and button sizes layoutRows reads and zeroes the widths it recomputes.
	 */
	public void applyDefaults(int rowHeight_, int valueWidth_, int buttonHeight_, int buttonWidth_, int rowGap_, int buttonGap_) {
		buttonGap = 8;
		buttonHeight = 24;
		buttonWidth = 0;
		rowGap = 5;
		rowHeight = 20;
		valueWidth = 0;
	}
}
