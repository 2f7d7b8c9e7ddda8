/*
 * Builds a member's row text once from the name, title and level. It paints that text beside a
 * small square, green when online and grey when not, over an orange-brown fill when selected.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import vn.com.garvador.bigone.Game;

/** A member row of GuildMembersScreen: online mark, name, title and level. */
public final class MemberEntry implements ListItem {

	public int id, userId;
	private String text;
	private boolean online;

	public MemberEntry(int id, int userId, String name, int level, String title, int points,
			boolean online, int avatar) {
		this.id = id;
		this.userId = userId;
		this.online = online;
		// For example, name "A", title "B" and level 5 give "A (B) cấp 5".
		text = name + " (" + title + ") cấp " + level;
	}

	public void setImage(Image image) {
	}

	public void paint(Graphics g, int x, int y, int w, int h, boolean selected) {
		if (selected) {
			g.setColor(0x9C4E00);
			g.fillRect(x, y, w, h);
		}
		g.setColor(online ? 0x00ff00 : 0x808080);
		// The 6-pixel square is centred on the row's middle line, starting 3 pixels above it.
		g.fillRect(x + 3, y + h / 2 - 3, 6, 6);
		Game.font.drawString(g, text, x + 14, y + h / 2, Graphics.LEFT | Graphics.VCENTER);
	}

	public void reset() {
	}

	public boolean isSelectable() {
		return true;
	}

	public int getId() {
		return id;
	}

	public void releaseImage() {
	}

	public void update(long time) {
	}
}
