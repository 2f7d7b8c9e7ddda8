/* Rankings (request 54): two tabs of player rows, each paged on its own. */
package vn.com.garvador.bigone;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.IconMetrics;
import unnamed.ListView;
import unnamed.PopupMenu;
import unnamed.TabPanel;

public final class RankScreen extends BaseScreen {
	private static RankScreen instance;
	public int firstPage, secondPage;
	public boolean firstLoaded, secondLoaded;
	private TabPanel tabs;
	private ListView[] lists = new ListView[2];

	public RankScreen() {
		tabs = new TabPanel(getWidth(), getHeight() - 20, Game.canvas);
		for (int i = 0; i < 2; i++) {
			lists[i] = new ListView(getWidth(), getHeight() - 40, IconMetrics.iconSize + 2, Game.canvas);
			lists[i].setPosition(0, 20);
			tabs.addTab(i == 0 ? "\u0110\u1ea1i gia" : "Cao th\u1ee7", lists[i]);
		}
		optionsMenu = new PopupMenu(Game.font, 5, Game.canvas);
		optionsMenu.addItem(1, "Trang tr\u01b0\u1edbc", false);
		optionsMenu.addItem(2, "Xem th\u00eam", false);
		optionsMenu.layout();
		setContent(tabs);
	}

	public static RankScreen getInstance() {
		if (instance == null) instance = new RankScreen();
		return instance;
	}

	public void selectTab(int tab) {
		tabs.setSelectedTab(tab);
	}

	/** A page of rows for a tab, as the 54 reply gives it. */
	public void setRows(int tab, int page, Vector rows) {
		if (tab == 0) {
			firstPage = page;
			firstLoaded = true;
		} else {
			secondPage = page;
			secondLoaded = true;
		}
		lists[tab].setItems(rows);
		lists[tab].setSelectedIndex(0);
	}

	/** Left and right change the tab; a tab not loaded yet asks for its page. */
	public void onKey(int key) {
		super.onKey(key);
		int tab = tabs.getSelectedTab();
		if (!(tab == 0 ? firstLoaded : secondLoaded)) load(tab, tab == 0 ? firstPage : secondPage);
	}

	protected void onCommand(int id) {
		int tab = tabs.getSelectedTab();
		int page = (tab == 0 ? firstPage : secondPage) + (id == 1 ? -1 : 1);
		if (page >= 0) load(tab, page);
	}

	/** Home, which opens this screen, sets no parent: back goes to Home. */
	protected void onBack() {
		Game.showScreen(Home.getInstance(), 2);
	}

	private void load(int tab, int page) {
		Game.sendRequest(this, 54, true, new Object[] {new Integer(tab), new Integer(page)});
	}

	public void paint(Graphics g) {
		paintBackground(g);
		tabs.paint(g);
		paintCommands(g);
		paintPopupMenu(g);
		paintDialog(g);
		paintNotice(g);
	}
}
