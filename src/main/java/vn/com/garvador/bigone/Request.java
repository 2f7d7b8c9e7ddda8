/*
 * Shows a ranked list of players for the game held in Game.currentRoom, using the items vector of
 * SearchItem rows alongside the ListView that draws them. Menu commands send list requests carrying
 * page, showAll and room. Selecting a row opens a popup, and its choices and text input go to
 * PlayerActions together with the selected item. One instance is reused, so page and showAll carry
 * over between visits, while onShow reloads room and title each time.
 */
package vn.com.garvador.bigone;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.IconMetrics;
import unnamed.ListView;
import unnamed.PopupMenu;

public final class Request extends BaseScreen implements ListHost {

	private static Request instance = null;

	private ListView list;
	private Vector items = new Vector();
	public int page;
	public boolean showAll;
	private String title;
	private int room;

	public Request() {
		screenId = 9;
		// The list is 41 pixels shorter than the screen and starts at y 21 under the title. On a
		// 320-pixel screen it covers 21 to 300 and leaves 20 pixels at the bottom.
		list = new ListView(getWidth(), getHeight() - 41, 20, Game.canvas);
		// Row height is iconSize + 2 but never below 50: an iconSize of 32 gives 50, and an
		// iconSize of 60 gives 62.
		list.setItemHeight(IconMetrics.iconSize + 2 < 50 ? 50 : IconMetrics.iconSize + 2);
		list.setPosition(0, 21);
		optionsMenu = new PopupMenu(Game.font, 5, Game.canvas);
		optionsMenu.addItem(1, "C\u1eadp nh\u1eadt danh s\u00e1ch", false);
		optionsMenu.addItem(2, "Xem th\u00eam", false);
		optionsMenu.addItem(3, "T\u00f4i \u0111ang \u1edf \u0111\u00e2u", false);
		optionsMenu.addItem(4, "Hi\u1ec3n th\u1ecb online", false);
		optionsMenu.addItem(5, "T\u00ecm ki\u1ebfm", false);
		optionsMenu.layout();
		activeMenu = new PopupMenu("L\u1ef1a ch\u1ecdn", Game.font, 131, 5, Game.canvas);
		PlayerActions.setChoiceDialog(activeMenu);
		PlayerActions.setScreen(this);
		page = 0;
		showAll = false;
		setContent(list);
		// room is still 0 here, so onShow replaces this title once the selected game is known.
		title = "Cao th\u1ee7 " + NavigationState.getRoomName(room);
	}

	public static Request getInstance() {
		// The screen is built on the first call only, and later calls get the same object with its
		// page and showAll intact.
		if (instance == null) instance = new Request();
		return instance;
	}

	public void onShow() {
		// Keeps item 4's label in step with showAll, using the same texts that case 4 of onCommand
		// sets when it toggles.
		optionsMenu.setItemText(4, showAll ? "Hi\u1ec3n th\u1ecb to\u00e0n b\u1ed9" : "Hi\u1ec3n th\u1ecb online");
		room = Game.currentRoom;
		title = "Cao th\u1ee7 " + NavigationState.getRoomName(room);
		list.reset();
		super.onShow();
	}
	
	/**
	 * Layers are drawn back to front, so the menu, popup, dialog and input appear over the list.
	 */
	public void paint(Graphics g) {
		paintBackground(g);
		paintTitle(g, title);
		list.paint(g);
		paintCommands(g);
		paintPopupMenu(g);
		paintMenu(g);
		paintDialog(g);
		paintInputBox(g);
		paintNotice(g);
	}

	public void openSelected() {
		// Assumes the list's selected index is a valid position in items.
		SearchItem item = (SearchItem)items.elementAt(list.getSelectedIndex());
		PlayerActions.perform(item.id);
	}

	public ListView getList() {
		return list;
	}

	public Vector getItems() {
		return items;
	}

	public void onSelect() {
		SearchItem item = (SearchItem)items.elementAt(list.getSelectedIndex());
		PlayerActions.showOptions(activeMenu, item);
		menuVisible = true;
		// With menuVisible set, updateCommands hands the soft keys to the base class for the popup
		// instead of the list's Menu keys.
		updateCommands();
		Game.repaint();
	}

	public void onCommand(int commandId) {
		switch (commandId) {
			case 1:
				menuOpen = false;
				// Every list request sends page, showAll and room in that order.
				Game.sendRequest(this, 45, true, new Object[] {new Integer(page), new Boolean(showAll), new Integer(room)});
				break;
			case 2:
				menuOpen = false;
				// page goes up before sending, so the request asks for the following page.
				page++;
				Game.sendRequest(this, 45, true, new Object[] {new Integer(page), new Boolean(showAll), new Integer(room)});
				break;
			case 3:
				menuOpen = false;
				// ask for the current player's position in this ranking
				Game.sendRequest(this, 92, true, new Object[] {new Integer(room), new Integer(Game.player.id)});
				break;
			case 4:
				menuOpen = false;
				showAll = !showAll;
				if (showAll) optionsMenu.setItemText(4, "Hi\u1ec3n th\u1ecb to\u00e0n b\u1ed9");
				else optionsMenu.setItemText(4, "Hi\u1ec3n th\u1ecb online");
				// A change of filter starts again from page 0.
				page = 0;
				Game.sendRequest(this, 45, true, new Object[] {new Integer(page), new Boolean(showAll), new Integer(room)});
				break;
			case 5:
				menuOpen = false;
				SearchScreen search = SearchScreen.getInstance();
				search.setParent(this);
				Game.showScreen(search, 1);
				break;
		}
	}
	
	public void onChoice(int index) {
		PlayerActions.handleChoice(this, index, (SearchItem)items.elementAt(list.getSelectedIndex()));
		// menuVisible is cleared before updateCommands so the list's own soft keys come back.
		menuVisible = false;
		updateCommands();
		Game.repaint();
	}
	
	public void onInput(String value) {
		SearchItem element = (SearchItem)items.elementAt(list.getSelectedIndex());
		if (inputType == ActionTask.CHALLENGE_MESSAGE) {
			PlayerActions.sendChallenge(this, element, value);
		} else if (inputType == ActionTask.TABLE_PASSWORD) {
			// On the table-password path NavigationState.watchedTableId is reset to -1, then the typed text is
			// sent with the item's id and type.
			NavigationState.watchedTableId = -1;
			Game.sendRequest(this, 12, false, new Object[] {new Integer(element.id), value, new Byte(element.type)});
		} else if (inputType == ActionTask.CHALLENGE_REPLY) {
			PlayerActions.replyChallenge(this, element, value);
		}
	}
	
	public void updateCommands() {
		if (hasOverlay()) super.updateCommands();
		else setCommands(1, 1, 1, "Menu", "Tr\u1edf v\u1ec1", "Ch\u1ecdn");
	}

	public void releaseImages() {
		// Drops each row's image reference so it can be freed. size is read once because the loop
		// never changes items.
		for (int i = 0, size = items.size(); i < size; i++) {
			SearchItem element = (SearchItem)items.elementAt(i);
			element.image = null;
		}
	}

}
