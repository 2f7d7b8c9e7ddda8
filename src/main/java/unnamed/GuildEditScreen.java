/*
 * Keeps the two fields and the index of the focused one. setGuild loads the id, type and texts and
 * puts focus back on the name. paint sets each field's focused flag from that index, and onAction
 * sends the current texts with the id.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import vn.com.garvador.bigone.ActionTask;
import vn.com.garvador.bigone.BaseScreen;
import vn.com.garvador.bigone.Game;

/**
 * Creates (type 1, id -1) or edits a guild: up and down choose the name or the introduction, fire
 * edits it in the phone's editor, the left soft key saves (request 190: id, name, introduction).
 */
public final class GuildEditScreen extends BaseScreen {

	private static GuildEditScreen instance;
	private int guildId;
	private byte type;
	private EditItem[] fields = new EditItem[2];
	private int focus;

	public GuildEditScreen() {
		fields[0] = new TextInput(getWidth() - 6, 17, Game.inputFont);
		// The name is cut to 30 characters, both when typed and when setGuild loads a longer one.
		fields[0].setMaxLength(30);
		fields[1] = new TextArea(getWidth() - 6, 60, Game.inputFont);
	}

	public static GuildEditScreen getInstance() {
		if (instance == null) {
			instance = new GuildEditScreen();
		}
		return instance;
	}

	public void setGuild(int id, String name, String description, byte type) {
		guildId = id;
		this.type = type;
		fields[0].setText(name);
		fields[1].setText(description);
		focus = 0;
	}

	public void paint(Graphics g) {
		paintBackground(g);
		// Type 1 titles the screen as creating a guild, and any other type as editing one.
		paintTitle(g, type == 1 ? "Tạo bang hội" : "Sửa bang hội");
		Game.font.drawString(g, "Tên bang:", 3, 24, Graphics.LEFT | Graphics.TOP);
		Game.font.drawString(g, "Giới thiệu:", 3, 64, Graphics.LEFT | Graphics.TOP);
		fields[0].focused = focus == 0;
		fields[1].focused = focus == 1;
		fields[0].paint(g, 3, 40);
		fields[1].paint(g, 3, 80);
		paintCommands(g);
		paintDialog(g);
		paintNotice(g);
	}

	public void updateCommands() {
		if (!hasOverlay()) {
			setCommands(1, 1, 1, "Lưu", "Trở về", "Sửa");
		} else {
			super.updateCommands();
		}
	}

	public void onKey(int key) {
		// A key code below 2 becomes the focus index directly.
		if (key < 2) {
			focus = key;
		}
	}

	protected void onSelect() {
		// The focused field goes to an ActionTask started by Game, with -1 as its last argument.
		Game.startTask(new ActionTask(this, fields[focus], -1));
	}

	public void onAction() {
		Game.sendRequest(this, 190, true, new Object[]{new Integer(guildId), fields[0].getText(),
			fields[1].getText()});
	}
}
