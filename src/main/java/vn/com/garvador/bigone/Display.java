/* The player's info (request 18): the server's two texts, each under its own tab. */
package vn.com.garvador.bigone;

import javax.microedition.lcdui.Graphics;

import unnamed.TabPanel;
import unnamed.TextBlock;

public final class Display extends BaseScreen {
	private static Display instance;
	private TabPanel tabs;
	private TextBlock[] pages = new TextBlock[2];

	public Display() {
		tabs = new TabPanel(getWidth(), getHeight() - 20, Game.canvas);
		for (int i = 0; i < 2; i++) {
			// Each page is 4 pixels narrower than the screen and sits 2 pixels in and 24 pixels
			// down within its tab.
			pages[i] = new TextBlock(getWidth() - 4, 0, 20, Game.font);
			pages[i].setPosition(2, 24);
			tabs.addTab("", pages[i]);
		}
		setContent(tabs);
	}

	public static Display getInstance() {
		if (instance == null) instance = new Display();
		return instance;
	}

	public void selectTab(int tab) {
		tabs.setSelectedTab(tab);
	}

	/**
	 * Both arrays need at least two entries; only entries 0 and 1 are read, each going to the tab
	 * with the same index.
	 */
	public void setTexts(String[] titles, String[] texts) {
		for (int i = 0; i < 2; i++) {
			tabs.setTabTitle(i, titles[i]);
			pages[i].setText(texts[i]);
		}
	}

	public void paint(Graphics g) {
		paintBackground(g);
		tabs.paint(g);
		paintCommands(g);
		paintDialog(g);
		paintNotice(g);
	}
}
