package unnamed;

import javax.microedition.lcdui.Graphics;

import vn.com.garvador.bigone.Game;

/** A row of the file browser: a directory (type 0), ".." (1) or a file (its getFileType). */
public class FileItem implements ListItem {
	final int index;
	final String name;
	final byte type;

	public FileItem(int index, String name, byte type) {
		this.index = index;
		this.name = name;
		this.type = type;
	}

	public void paint(Graphics g, int x, int y, int w, int h, boolean selected) {
		if (selected) {
			g.setColor(0x9C4E00);
			g.fillRect(x, y, w, h);
		}
		// Directories and ".." in the bold font, files in the plain one.
		(type <= 1 ? Game.boldFont : Game.font).drawString(g, name, x + 3, y + h / 2,
				Graphics.LEFT | Graphics.VCENTER);
	}

	public void reset() {
	}

	public boolean isSelectable() {
		return true;
	}

	public int getId() {
		return index;
	}

	public void releaseImage() {
	}

	public void update(long time) {
	}
}
