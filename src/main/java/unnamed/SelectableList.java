/*
 * Shows a vertical list of widgets in a clipped viewport shifted by scrollOffset, with one focused
 * item tracked by focusedItem and selectedIndex. Keys 221 and 222 go first to the focused item
 * and, if it does not use them, move focus backward or forward; other keys go only to the focused
 * item. A pointer press focuses the item under it. Items that cannot take focus but overflow the
 * view are scrolled through in steps of 25 before focus moves past them.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class SelectableList extends ScrollPanel implements InputHandler {
	protected Vector items;
	/**
	 * Where moveFocus starts its walk; resetFocus can focus an item without setting this.
	 */
	private int selectedIndex;
	private Widget focusedItem;

	public SelectableList(int width, int height, Canvas canvas) {
		super(width, height);
		this.items = new Vector();
		this.height = height;
		this.width = width;
		scrollable = false;
		scrollOffset = 0;
		this.canvas = canvas;
	}

	/**
	 * The focused item follows the list's scrolled origin on each update.
	 */
	public final void update(long elapsed) {
		super.update(elapsed);
		if (focusedItem == null) {
			return;
		}
		focusedItem.update(elapsed);
		focusedItem.setOrigin(x, y + scrollOffset);
	}

	public void paint(Graphics graphics) {
		int oldClipX = graphics.getClipX();
		int oldClipY = graphics.getClipY();
		int oldClipW = graphics.getClipWidth();
		int oldClipH = graphics.getClipHeight();
		graphics.setClip(x, y, width, height);
		Widget item;
		int size = items.size();
		for (int i = 0; i < size; i++) {
			item = (Widget) items.elementAt(i);
			// Items wholly above or below the viewport are skipped: with height 100 and
			// scrollOffset -50, an item at y 20 that is 25 tall ends at -5 and is not painted.
			if (item.y + scrollOffset >= height || item.y + scrollOffset + item.height <= 0)
				continue;
			item.paint(graphics, x, y + scrollOffset);
		}
		graphics.setClip(oldClipX, oldClipY, oldClipW, oldClipH);
	}

	public final void addItem(Widget item) {
		item.setCanvas(canvas);
		items.addElement(item);
	}

	public final void clearItems() {
		items.removeAllElements();
		focusedItem = null;
		selectedIndex = 0;
	}

	public boolean onKey(int code) {
		switch (code) {
		case 221:
			if (focusedItem != null && focusedItem.onKey(code)) {
				break;
			}
			moveFocusByKey(0);
			break;
		case 222:
			if (focusedItem != null && focusedItem.onKey(code)) {
				break;
			}
			moveFocusByKey(1);
			break;
		default:
			if (focusedItem != null) {
				return focusedItem.onKey(code);
			}
			return false;
		}
		return true;
	}

	private void moveFocusByKey(int direction) {
		switch (direction) {
		case 0:
			moveFocus(false);
			break;
		case 1:
			moveFocus(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Needs at least one item, because it reads the item at selectedIndex first. With height 100,
	 * scrollTarget 0 and a non-focusable current item at y 80 that is 60 tall, diff is 40, so a
	 * forward key scrolls by 25 when scrollable and focus stays where it is.
	 */
	private void moveFocus(boolean forward) {
		int size = items.size();
		boolean found = false;
		int i = selectedIndex;
		Widget item = (Widget) items.elementAt(i);
		int oldTop = item.y;
		int diff;
		// A tall non-focusable item is scrolled through before focus moves on
		if (forward) {
			diff = (item.y + scrollTarget
					+ item.height) - height;
			if (diff > 0 && !item.focusable) {
				if (scrollable) {
					scrollBy(-25);
					canvas.repaint(x, y, width, height);
				}
				return;
			}
		} else {
			diff = item.y + scrollTarget;
			if (diff < 0 && !item.focusable) {
				if (scrollable) {
					scrollBy(25);
					canvas.repaint(x, y, width, height);
				}
				return;
			}
		}
		if (forward) {
			// Walks forward with wraparound and stops at the first visible, enabled item that is
			// focusable or reaches past the bottom of the view, or on returning to the start.
			// Wrapping while nothing is focused scrolls to the top and stops at index 0.
			do {
				if (found) {
					break;
				}
				i++;
				if (i == size) {
					i = 0;
					if (focusedItem == null) {
						scrollTo(0);
						break;
					}
				}
				if (i == selectedIndex) {
					found = true;
				}
				item = (Widget) items.elementAt(i);
				if (item.visible && item.enabled) {
					if (item.focusable) {
						found = true;
						if (focusedItem != null) {
							focusedItem.focused = false;
						}
						focusedItem = item;
					} else {
						diff = (item.y + scrollTarget) - height;
						if (diff + item.height > 0) {
							found = true;
						}
					}
				}
			} while (true);
		} else {
			// Walking back past index 0 while scrolled down returns to the top and leaves focus
			// unchanged; otherwise the walk wraps to the last item. A non-focusable item stops the
			// walk unless an item is focused and this item's top is already inside the view.
			do {
				if (found) {
					break;
				}
				i--;
				if (i < 0) {
					if (scrollTarget < 0) {
						scrollTo(0);
						canvas.repaint(x, y, width, height);
						return;
					}
					i = size - 1;
				}
				if (i == selectedIndex) {
					found = true;
				}
				item = (Widget) items.elementAt(i);
				if (item.visible && item.enabled) {
					if (item.focusable) {
						found = true;
						if (focusedItem != null) {
							focusedItem.focused = false;
						}
						focusedItem = item;
					} else {
						found = true;
						if (focusedItem != null) {
							diff = item.y + scrollTarget;
							if (diff == 0 || diff > 0) {
								found = false;
							}
						}
					}
				}
			} while (true);
		}
		// If the walk found no new item, the old focused item gets onFocus again.
		if (focusedItem != null) {
			focusedItem.focused = true;
			focusedItem.onFocus();
		}
		if (scrollable) {
			// oldTop holds the old item's top. Moving down scrolls to the new item's bottom;
			// otherwise it scrolls to its top.
			if (oldTop < item.y) {
				scrollTo(item.y
						+ item.height);
			} else {
				scrollTo(item.y);
			}
		}
		selectedIndex = i;
		canvas.repaint(x, y, width, height);
	}

	/**
	 * Keeps any existing focus; otherwise focuses the first focusable item, recording its index
	 * only when the item fits within the view height.
	 */
	public void resetFocus() {
		scrollOffset = 0;
		clearActiveFlags();
		if (focusedItem != null) {
			return;
		}
		Widget item;
		int i = 0;
		boolean found = false;
		int size;
		if ((size = items.size()) == 0) {
			return;
		}
		while (!found) {
			item = (Widget) items.elementAt(i);
			if (item.focusable) {
				found = true;
				item.focused = true;
				focusedItem = item;
				if (item.y + item.height <= height) {
					selectedIndex = i;
				}
			}
			i++;
			if (i == size) {
				found = true;
			}
		}
	}

	/**
	 * Returns the index of the first item whose scrolled bounds contain the point, after focusing
	 * that item and passing the press on to it. Returns -1 when no item matches or the base
	 * rejects the press.
	 */
	public final int onPointer(int pointerX, int pointerY) {
		if (super.onPointer(pointerX, pointerY) == -1) {
			return -1;
		}
		int size = items.size();
		int itemX;
		for (int i = 0; i < size; i++) {
			Widget item = (Widget) items.elementAt(i);
			itemX = x + item.x;
			if (Util.contains(pointerX, pointerY, itemX, (y + scrollOffset
					+ item.y), item.width, item.height)) {
				selectIndex(i);
				if (focusedItem != null)
					focusedItem.onPointer(pointerX, pointerY);
				return i;
			}
		}
		return -1;
	}

	public final Widget getFocusedItem() {
		return focusedItem;
	}

	public final void setFocusedItem(Widget item) {
		focusedItem = item;
	}

	/**
	 * The old focus is always cleared; the result says whether the item at index could take focus.
	 * An index past the end throws.
	 */
	public final boolean selectIndex(int index) {
		if (index < 0)
			return false;
		if (focusedItem != null) {
			focusedItem.focused = false;
			focusedItem = null;
		}
		selectedIndex = index;
		Widget item = (Widget) items.elementAt(index);
		if (item.focusable) {
			item.focused = true;
			focusedItem = item;
			return true;
		}
		return false;
	}

	/**
	 * True as soon as any edit, choice, toggle or popup item reports itself active.
	 */
	public final boolean isAnyActive() {
		int size = items.size();
		Widget item;
		boolean active = false;
		for (int i = 0; i < size; i++) {
			item = (Widget) items.elementAt(i);
			if (item instanceof EditItem) {
				active = ((EditItem) item).isActive();
			} else if (item instanceof ChoiceItem) {
				active = ((ChoiceItem) item).isActive();
			} else if (item instanceof ToggleItem) {
				active = ((ToggleItem) item).isActive();
			} else if (item instanceof PopupItem) {
				active = ((PopupItem) item).isActive();
			}
			if (active) { return true; }
		}
		return false;
	}

	public final void clearActiveFlags() {
		int size = items.size();
		Widget item;
		for (int i = 0; i < size; i++) {
			item = (Widget) items.elementAt(i);
			if (item instanceof EditItem) {
				((EditItem) item).setActive(false);
			} else if (item instanceof ChoiceItem) {
				((ChoiceItem) item).setActive(false);
			} else if (item instanceof ToggleItem) {
				((ToggleItem) item).setActive(false);
			}
			else if (item instanceof PopupItem) {
				((PopupItem) item).setActive(false);
			}
		}
	}
}
