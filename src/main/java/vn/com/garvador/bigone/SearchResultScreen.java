/*
 * Shows search results in a ListView backed by a Vector of SearchItem, matched by the list's
 * selected index. Selecting a row opens the PlayerActions choice menu for that item; the chosen
 * action, and any text entered afterwards, are routed back with the same selected item. The
 * options menu's single command and the back action both return to the search screen.
 */
package vn.com.garvador.bigone;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.IconMetrics;
import unnamed.ListView;
import unnamed.PopupMenu;

/**
 * Lazily created singleton. The constructor registers its popup menu and this screen with
 * PlayerActions, so each new instance re-registers.
 */
public final class SearchResultScreen extends BaseScreen implements ListHost {
	private static SearchResultScreen instance;
	private ListView resultList;
	private Vector results = new Vector();

	public SearchResultScreen() {
		topMargin = 16;
		// Placed at y 21 and 41 shorter than the screen, leaving 21 pixels above and 20 below.
		resultList = new ListView(getWidth(), getHeight() - 41, 20, Game.canvas);
		// Rows are at least 50 tall: an icon size of 40 gives 50, one of 60 gives 62.
		resultList.setItemHeight(IconMetrics.iconSize + 2 < 50 ? 50 : IconMetrics.iconSize + 2);
		resultList.setPosition(0, 21);
		optionsMenu = new PopupMenu(Game.font, 5, Game.canvas);
		optionsMenu.addItem(1, "T\u00ecm ki\u1ebfm", false);
		optionsMenu.layout();
		activeMenu = new PopupMenu("L\u1ef1a ch\u1ecdn", Game.font,
				131, 5, Game.canvas);
		PlayerActions.setChoiceDialog(activeMenu);
		PlayerActions.setScreen(this);
		setContent(resultList);
	}

	public static SearchResultScreen getInstance() {
		if (instance == null)
			instance = new SearchResultScreen();
		return instance;
	}
	
	public static void resetInstance() {
		instance = null;
	}
	
	public void release() {
		resultList.dispose();
		super.release();
	}

	public void paint(Graphics g) {
		paintBackground(g);
		paintTitle(g, "K\u1ebft qu\u1ea3 t\u00ecm ki\u1ebfm");
		resultList.paint(g);
		paintCommands(g);
		paintPopupMenu(g);
		paintMenu(g);
		paintDialog(g);
		paintInputBox(g);
		paintNotice(g);
	}

	public void openSelected() {
		// results must stay in step with the list's rows, since the selected index reads straight
		// into the Vector.
		SearchItem item = (SearchItem) results.elementAt(resultList.getSelectedIndex());
		PlayerActions.perform(item.id);
	}

	public ListView getList() {
		return resultList;
	}

	public Vector getItems() {
		return results;
	}

	public void onSelect() {
		SearchItem item = (SearchItem) results.elementAt(resultList.getSelectedIndex());
		PlayerActions.showOptions(activeMenu, item);
		menuVisible = true;
		updateCommands();
		Game.repaint();
	}

	protected void onBack() {
		Game.showScreen(SearchScreen.getInstance(), 2);
	}

	public void onCommand(int commandId) {
		switch (commandId) {
			case 1:
				menuOpen = false;
				// The options menu is closed before switching screens.
				Game.showScreen(SearchScreen.getInstance(), 1);
				break;
		}
	}

	public void onChoice(int actionType) {
		PlayerActions.handleChoice(this, actionType, (SearchItem) results
				.elementAt(resultList.getSelectedIndex()));
		menuVisible = false;
		updateCommands();
		Game.repaint();
	}

	public void onInput(String text) {
		SearchItem item = (SearchItem) results.elementAt(resultList.getSelectedIndex());
		// inputType decides whether the text goes to a text handler, a server request or a
		// secondary handler. Any other task does nothing.
		if (inputType == ActionTask.CHALLENGE_MESSAGE) {
			PlayerActions.sendChallenge(this, item, text);
		} else if (inputType == ActionTask.TABLE_PASSWORD) {
			// Clears NavigationState.watchedTableId before request 12 is sent. The server parameters
			// are id, text and type, in that order.
			NavigationState.watchedTableId = -1;
			Game.sendRequest(this, 12, false, new Object[] { new Integer(item.id), text,
					new Byte(item.type) });
		} else if (inputType == ActionTask.CHALLENGE_REPLY) {
			PlayerActions.replyChallenge(this, item, text);
		}
	}

	public void updateCommands() {
		if (!hasOverlay()) {
			// Without an overlay the screen shows its own fixed commands; otherwise the base class
			// picks them for the overlay.
			setCommands(1, 1, 1, "Menu", "Tr\u1edf v\u1ec1", "Ch\u1ecdn");
		} else {
			super.updateCommands();
		}
	}

	public void releaseImages() {
		for (int i = 0, count = results.size(); i < count; i++) {
			SearchItem item = (SearchItem) results.elementAt(i);
			// Only the images are dropped, so they can be collected while the result items stay
			// listed.
			item.image = null;
		}
	}
}
