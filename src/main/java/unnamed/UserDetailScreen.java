package unnamed;

import javax.microedition.lcdui.Graphics;

import vn.com.garvador.bigone.BaseScreen;
import vn.com.garvador.bigone.Game;

/** A player's details (reply 61): the server's title and a text that up and down scroll; the guild text screens and the news extend it. */
public class UserDetailScreen extends BaseScreen {

	private static UserDetailScreen instance;
	/** 1 when opened from a guild's member list. */
	public int mode;
	private String title = "";
	private SelectableList panel;
	private TextBlock body;

	public static UserDetailScreen getInstance() {
		if (instance == null) {
			instance = new UserDetailScreen();
		}
		return instance;
	}

	public UserDetailScreen() {
		panel = new SelectableList(getWidth(), getHeight() - 41, Game.canvas);
		panel.setPosition(0, 21);
		body = new TextBlock(getWidth() - 6, 0, 16, Game.font);
		body.setPosition(3, 2);
		panel.addItem(body);
		setContent(panel);
	}

	public final void setText(String title, String text) {
		this.title = title;
		body.setText(text);
		panel.scrollTarget = 0;
		panel.setContentHeight(body.getHeight() + 4);
	}

	public final void paint(Graphics g) {
		paintBackground(g);
		paintTitle(g, title);
		panel.paint(g);
		paintCommands(g);
		paintDialog(g);
		paintNotice(g);
	}
}
