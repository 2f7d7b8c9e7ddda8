/*
 * Shows two text values, each in its own scrollable list under a tab, with a command bar that
 * offers only back. getInstance creates an empty screen, so setupPanels must run before the first
 * paint, because paint reads the panels, container and titles that only setupPanels builds. In
 * setupPanels each panel gets one TextBlock, and that label's content height sets the panel's
 * scroll height. The two panels then become the tabs of a single TabPanel.
 */
package vn.com.garvador.bigone;

import javax.microedition.lcdui.Graphics;

import unnamed.SelectableList;
import unnamed.TabPanel;
import unnamed.TextBlock;

public final class Selector extends BaseScreen
{
	/** Màn hình duy nhất và tự khởi tạo */
	private static Selector instance;

	/**
	 * Size of the panels and labels arrays; setupPanels reads titles and contents at indices 0
	 * and 1, so both arrays need at least two entries.
	 */
	private final static int PANEL_COUNT = 2;
	private String[] titles;
	/** 1: chỉ vẽ panel đầu tiên. Khác: vẽ container các tab */
	private int state;
	private SelectableList[] panels;
	private TabPanel container;
	private TextBlock[] labels;

	public Selector()
	{
		screenId = 20;
	}
	/** Khởi tạo duy nhất và chưa truyền dữ liệu nên cần gọi trước setupPanels */
	public static Selector getInstance()
	{
		if (instance == null)
			instance = new Selector();
		return instance;
	}
	/** Xóa instance để các lần truy cập sau phải khởi tạo lại */
	public static void resetInstance()
	{
		instance = null;
	}
	public final void paint(Graphics g)
	{
		paintBackground(g);
		if (state == 1)
		{
			paintTitle(g, titles[0]);
			panels[0].paint(g);
		}
		else
			container.paint(g);
		paintCommands(g);
		paintPopupMenu(g);
        paintMenu(g);
        paintInputBox(g);
        paintDialog(g);
        paintNotice(g);
	}
	public final void updateCommands()
	{
        // When nothing overlays the screen, only the right-hand back command is active.
        if (!hasOverlay())
            setCommands(-1, 1, "", "Trở về");
        else
			super.updateCommands();
	}
	public final void setupPanels(int state, String[] titles, String[] contents)
	{
		this.state = state;
		int width        = getWidth();
		int height       = getHeight();
		panels = new SelectableList[PANEL_COUNT];
		labels = new TextBlock[PANEL_COUNT];
		for (int i = 0; i < PANEL_COUNT; i++)
		{
			// Each panel starts 24 pixels down and leaves 20 at the bottom, so its height is the
			// screen height minus 44.
			panels[i] = new SelectableList(width, height - 24 - 20, Game.canvas);
			panels[i].setPosition(0, 24);
			labels[i] = new TextBlock(width, 0, 20, Game.font);
			labels[i].setPosition(2, 2);
			// Each panel holds a single label in Game.font.
			panels[i].addItem(labels[i]);
		}
		container = new TabPanel(width, height - 20, Game.canvas);
		for (int i = 0; i < PANEL_COUNT; i++)
			container.addTab("", panels[i]);
		// Gán tiêu đề container
		this.titles = titles;
		for (int i = 0; i < PANEL_COUNT; i++)
			container.setTabTitle(i, titles[i]);
		for (int i = 0; i < PANEL_COUNT; i++)
		{
			// Text is set before the label's content height is read, so the panel's scroll height
			// covers the laid-out text.
			labels[i].setText(contents[i]);
			panels[i].setContentHeight(labels[i].getHeight());
			panels[i].layout();
		}
		// Installed as content only after every panel has been sized.
		setContent(container);
	}
}
