package unnamed;

import javax.microedition.lcdui.Graphics;

import vn.com.garvador.bigone.BaseScreen;
import vn.com.garvador.bigone.Game;

/** A player's details (reply 61): the server's title and text; the guild text screens extend it. */
public class UserDetailScreen extends BaseScreen {

	private static UserDetailScreen instance;
	/** 1 when opened from a guild's member list. */
	public int mode;
	private String title = "";
	private TextBlock body;

	public static UserDetailScreen getInstance() {
		if (instance == null) {
			instance = new UserDetailScreen();
		}
		return instance;
	}

	public final void setText(String title, String text) {
		this.title = title;
		body = new TextBlock(getWidth() - 6, getHeight() - 44, 16, Game.font);
		body.setText(text);
	}

	public final void paint(Graphics g) {
		paintBackground(g);
		paintTitle(g, title);
		body.paint(g, 3, 22);
		paintCommands(g);
		paintInputBox(g);
		paintDialog(g);
		paintNotice(g);
	}
}
