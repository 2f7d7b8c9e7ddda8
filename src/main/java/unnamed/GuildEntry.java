/*
 * Formats a guild's rank, name, member count and points into two strings when built. It then
 * paints them on one row, the name on the left and the counts on the right, over an orange-brown
 * fill when selected.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import vn.com.garvador.bigone.Game;

/** A row of GuildListScreen: rank and name (marked * once joined), member count and points. */
public final class GuildEntry implements ListItem {

	public int id, leaderId, joinState;
	private String name, counts;

	public GuildEntry(int id, String name, int memberCount, int leaderId, int level, int points,
			int rank, String leaderName, String description, int joinState, int icon) {
		this.id = id;
		this.leaderId = leaderId;
		this.joinState = joinState;
		// For example, rank 3 with the name Alpha gives "3. Alpha"; a joinState of 1 adds " *"
		// when painted.
		this.name = rank + ". " + name;
		// For example, 12 members and 450 points read "12 tv, 450 đ".
		counts = memberCount + " tv, " + points + " đ";
	}

	public void paint(Graphics g, int x, int y, int w, int h, boolean selected) {
		if (selected) {
			g.setColor(0x9C4E00);
			g.fillRect(x, y, w, h);
		}
		Game.font.drawString(g, joinState == 1 ? name + " *" : name, x + 3, y + h / 2,
				Graphics.LEFT | Graphics.VCENTER);
		Game.font.drawString(g, counts, x + w - 3, y + h / 2, Graphics.RIGHT | Graphics.VCENTER);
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
