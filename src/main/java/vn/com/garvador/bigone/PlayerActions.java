/* The choices on a player row: view the profile, challenge, reply to a challenge, join the player's table. */
package vn.com.garvador.bigone;

import unnamed.PopupMenu;

public final class PlayerActions {
	/** Nothing to keep: each call brings its popup, and the asking screen is Game.currentScreen. */
	public static void setChoiceDialog(PopupMenu menu) {
	}

	public static void setScreen(BaseScreen s) {
	}

	/** Asks for the player's profile; the 69 reply shows it with the asking screen as its way back. */
	public static void perform(int id) {
		Selector.getInstance().setParent(Game.currentScreen);
		Game.sendRequest(Game.currentScreen, 69, true, new Object[] {new Integer(id)});
	}

	public static void showOptions(PopupMenu menu, SearchItem item) {
		menu.clear();
		menu.setId(1);
		menu.addItem(0, "Xem th\u00f4ng tin", false);
		menu.addItem(1, "Th\u00e1ch \u0111\u1ea5u", false);
		menu.addItem(2, "Tr\u1ea3 l\u1eddi th\u00e1ch \u0111\u1ea5u", false);
		menu.addItem(3, "V\u00e0o b\u00e0n ch\u01a1i", false);
		menu.layout();
	}

	public static void handleChoice(BaseScreen s, int index, SearchItem item) {
		if (index == 0) perform(item.id);
		else if (index == 1) s.showInput(0, "L\u1eddi th\u00e1ch \u0111\u1ea5u:", ActionTask.CHALLENGE_MESSAGE);
		else if (index == 2) s.showInput(0, "Tr\u1ea3 l\u1eddi:", ActionTask.CHALLENGE_REPLY);
		else if (index == 3) s.showInput(0, "M\u1eadt kh\u1ea9u b\u00e0n ch\u01a1i:", ActionTask.TABLE_PASSWORD);
	}

	/** Request 170: [player id, game type, message]. */
	public static void sendChallenge(BaseScreen s, SearchItem item, String text) {
		Game.sendRequest(s, 170, true, new Object[] {new Integer(item.id), new Byte(item.type), text});
	}

	/** Request 171: [player id, game type, answer]. */
	public static void replyChallenge(BaseScreen s, SearchItem item, String text) {
		Game.sendRequest(s, 171, true, new Object[] {new Integer(item.id), new Byte(item.type), text});
	}
}
