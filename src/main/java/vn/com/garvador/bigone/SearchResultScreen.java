package vn.com.garvador.bigone;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.IconMetrics;
import unnamed.ListBox;
import unnamed.OptionMenu;
import unnamed.PopupMenu;

/**
 * Lazily created singleton. The constructor registers its popup menu and this screen with
 * ItemActions, so each new instance re-registers.
 */
public final class SearchResultScreen extends BaseScreen implements SelectionHandler {
	private static SearchResultScreen instance;
	private ListBox resultList;
	private Vector results = new Vector();

	public SearchResultScreen() {
		topMargin = 16;
		// The list is screen height minus 41 tall and starts at y 21, which leaves 20 pixels below
		// it for the command bar.
		resultList = new ListBox(getWidth(), getHeight() - 41, 20, ResourceContext.textFont);
		// Row height is the icon height plus 2, but never below 50: a 32-pixel icon gives 50 rows
		// and a 60-pixel icon gives 62.
		resultList.setRowHeight(IconMetrics.iconHeight + 2 < 50 ? 50 : IconMetrics.iconHeight + 2);
		resultList.setPosition(0, 21);
		optionMenu = new OptionMenu(ResourceContext.titleFont, 5, ResourceContext.textFont);
		optionMenu.addItem(1, "T\u00ecm ki\u1ebfm", false);
		optionMenu.layout();
		items = new PopupMenu("L\u1ef1a ch\u1ecdn", ResourceContext.titleFont,
				131, 5, ResourceContext.textFont);
		ItemActions.registerMenu(items);
		ItemActions.registerScreen(this);
		addItem(resultList);
	}

	public static SearchResultScreen getInstance() {
		if (instance == null)
			instance = new SearchResultScreen();
		return instance;
	}
	
	/**
	 * Drops the singleton so the next getInstance builds a fresh screen and registers it again.
	 */
	public static void resetInstance() {
		instance = null;
	}
	
	public void release() {
		resultList.dispose();
		super.release();
	}

	/**
	 * Layers are drawn bottom to top, so the notice covers every popup, dialog and input box.
	 */
	public void paintContent(Graphics g) {
		paintBackground(g);
		paintTitle(g, "K\u1ebft qu\u1ea3 t\u00ecm ki\u1ebfm");
		resultList.paint(g);
		paintCommandBar(g);
		paintOptionMenu(g);
		paintPopupMenu(g);
		paintDialog(g);
		paintInputBox(g);
		paintNotice(g);
	}

	public void openSelected() {
		// Rows in resultList must match results in order and count, since the selected row index
		// is used directly into the vector.
		SearchItem item = (SearchItem) results.elementAt(resultList.getSelectedIndex());
		ItemActions.openItem(item.id);
	}

	public ListBox getResultList() {
		return resultList;
	}

	public Vector getResults() {
		return results;
	}

	public void chooseSelected() {
		SearchItem item = (SearchItem) results.elementAt(resultList.getSelectedIndex());
		ItemActions.showItemOptions(items, item);
		popupVisible = true;
		refreshMenu();
		ResourceContext.repaint();
	}

	protected void goBack() {
		SearchScreen.getInstance().show();
	}

	public void onMenuCommand(int commandId) {
		switch (commandId) {
			case 1:
				optionMenuVisible = false;
				ResourceContext.showScreen(SearchScreen.getInstance(), 1);
				break;
		}
	}

	public void applyAction(int actionType) {
		ItemActions.performAction(this, actionType, (SearchItem) results
				.elementAt(resultList.getSelectedIndex()));
		popupVisible = false;
		refreshMenu();
		ResourceContext.repaint();
	}

	public void renameSelected(String newName) {
		SearchItem item = (SearchItem) results.elementAt(resultList.getSelectedIndex());
		// currentTask decides whether the new name goes to a text handler, a server request or a
		// secondary handler. Any other task does nothing.
		if (currentTask == ActionTask.TEXT_INPUT) {
			ItemActions.submitText(this, item, newName);
		} else if (currentTask == ActionTask.SERVER_REQUEST) {
			// Clears the pending index before request 12 is sent. The server parameters are id,
			// new name and kind, in that order.
			NavigationState.pendingIndex = -1;
			Object[] params = { new Integer(item.id), newName,
					new Byte(item.kind) };
			ResourceContext.sendRequest(this, 12, false, params);
		} else if (currentTask == ActionTask.SECONDARY_INPUT) {
			ItemActions.submitSecondaryText(this, item, newName);
		}
	}

	public void refreshMenu() {
		// Sets this screen's own commands only while no dialog is shown. Otherwise the base class
		// decides.
		if (!isDialogShown()) {
			setCommands(1, 1, 1, "Menu", "Tr\u1edf v\u1ec1", "Ch\u1ecdn");
		} else {
			super.refreshMenu();
		}
	}

	/**
	 * Drops only each result's cached data; the results themselves stay in the vector.
	 */
	public void clearItemRefs() {
		for (int i = 0, count = results.size(); i < count; i++) {
			SearchItem item = (SearchItem) results.elementAt(i);
			item.cachedData = null;
		}
	}
}
