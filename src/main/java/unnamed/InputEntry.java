package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import vn.com.garvador.bigone.Game;

/**
 * The input row of GuildMembersScreen: a text field and a send button. Left chooses the field
 * (action type 0, fire edits it), right the button (type 1, fire posts the text).
 */
public final class InputEntry implements ActionEntry, InputHandler {

	private int id;
	private TextInput field;
	private int actionType;

	public InputEntry(int id, int avatar) {
		this.id = id;
		field = new TextInput(0, 16, Game.inputFont);
		field.setMaxLength(100);
	}

	public TextInput getTextField() {
		return field;
	}

	/** The row draws no picture. */
	public void setImage(Image image) {
	}

	public int getActionType() {
		return actionType;
	}

	public Widget getPayload() {
		return field;
	}

	/** 223 chooses the field, 224 the button; true only when the choice changed. */
	public boolean onKey(int key) {
		int type = key == 223 ? 0 : key == 224 ? 1 : actionType;
		boolean changed = type != actionType;
		actionType = type;
		return changed;
	}

	// The guild screens ask the row nothing more.
	public int getCount() {
		return 0;
	}

	public boolean checkAccess(boolean first, boolean second) {
		return false;
	}

	public int chooseOption(int type, int typeID, int value, int id, int x) {
		return 0;
	}

	public void paint(Graphics g, int x, int y, int w, int h, boolean selected) {
		field.setWidth(w - 44);
		field.focused = selected && actionType == 0;
		field.paint(g, x + 2, y + (h - 16) / 2);
		g.setColor(selected && actionType == 1 ? 0x9C4E00 : 0x423531);
		g.fillRect(x + w - 40, y + 1, 38, h - 2);
		Game.font.drawString(g, "Gửi", x + w - 21, y + h / 2, Graphics.HCENTER | Graphics.VCENTER);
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
