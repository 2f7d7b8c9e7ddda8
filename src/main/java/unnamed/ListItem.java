package unnamed;

import javax.microedition.lcdui.Graphics;

/** A row of a ListView or a cell of a GridList; it paints itself into the box it is given. */
public interface ListItem {
	void paint(Graphics g, int x, int y, int w, int h, boolean selected);

	void reset();

	boolean isSelectable();

	int getId();

	void releaseImage();

	void update(long time);
}
