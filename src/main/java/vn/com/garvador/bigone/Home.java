/*
 * Builds the singleton home screen: a four-column grid of nine main-menu entries, a popup menu of
 * four extra commands, and an input box for typed text. Moving the grid selection updates the
 * title through onItemChanged. Firing an entry routes by the item's stored id in onSelect, either to
 * another screen or to a server request via Game.sendRequest. Popup commands come back through
 * onCommand. Feedback or gift-recipient text arrives in onInput or onDialogResult and is keyed
 * by ActionTask constants. Constructing the screen empties BaseScreen.registeredItems, so a
 * getInstance after resetInstance starts that shared registry over.
 */
package vn.com.garvador.bigone;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.GridList;
import unnamed.TextInput;
import unnamed.ListListener;
import unnamed.PopupMenu;
import unnamed.SocialNetwork;
import unnamed.Validator;

public final class Home extends BaseScreen implements ListListener
{
	/**
	 * Created lazily by getInstance and dropped by resetInstance, so the next getInstance runs the
	 * constructor again.
	 */
	private static Home instance;
	
	public static Home getInstance()
	{
		if (instance == null)
			instance = new Home();
		return instance;
	}
	
	public static void resetInstance()
	{
		instance = null;
	}
	
	/** Items menu chính */
	private Vector menuItems;
	/** Menu chính */
	private GridList menuList;
	private String title;
	
	public Home()
	{
		// Empties the registry shared by all BaseScreen instances every time a Home is built.
		BaseScreen.registeredItems.removeAllElements();
		screenId = 5;
		// The grid spans the full width and the height minus 44, with 50 by 50 cells; placed at y
		// 21, it leaves 23 pixels below it.
		menuList = new GridList(getWidth(), getHeight() - 44, 50, 50, Game.canvas);
		menuList.setColumns(4);
		menuList.setPosition(0, 21);
		menuList.setListener(this);
		menuItems = new Vector();
		// Each MenuItem id is the value onSelect switches on, and list order sets grid order; with
		// four columns the nine items fill two rows plus one cell of a third.
		menuItems.addElement(new MenuItem(this, 0, "Trò chơi"));
		menuItems.addElement(new MenuItem(this, 1, "Chat"));
		menuItems.addElement(new MenuItem(this, 2, "Mạng xã hội"));
		menuItems.addElement(new MenuItem(this, 3, "Thông tin cá nhân"));
		menuItems.addElement(new MenuItem(this, 4, "Nạp tiền"));
		menuItems.addElement(new MenuItem(this, 5, "Cửa hàng"));
		menuItems.addElement(new MenuItem(this, 6, "Xếp hạng"));
		menuItems.addElement(new MenuItem(this, 7, "Tin tức"));
		menuItems.addElement(new MenuItem(this, 8, "Hướng dẫn"));
		menuList.setItems(menuItems);
		menuList.layout();
		optionsMenu = new PopupMenu(Game.font, 5, Game.canvas);
		// Popup ids 9 to 12 do not overlap the menu ids 0 to 8 and are handled in onCommand.
		optionsMenu.addItem(9, "Tặng bạn bè", false);
		optionsMenu.addItem(10, "Góp ý", false);
		optionsMenu.addItem(11, "Cập nhật phiên bản", false);
		optionsMenu.addItem(12, "Cấu hình", false);
		optionsMenu.layout();
		// Matches the first menu item's title, so the title is correct before the user moves the
		// selection.
		title = "Trò chơi";
		inputBox = new TextInput(getWidth() - 6, 17, Game.inputFont);
		inputBox.setCanvas(Game.canvas);
		// Typed text is capped at 100 characters.
		inputBox.setMaxLength(100);
		setContent(menuList);
	}
	public final void onShow()
	{
		// Returning to the home screen clears the user's table, room and seat before the base
		// class handles the show.
		Game.player.currentTable = 0;
		Game.player.roomId = 0;
		Game.player.currentSeat = 0;
		super.onShow();
	}
	public final void paint(Graphics g)
	{
		// Drawn back to front, so the overlays painted later (popup, choice dialog, input box,
		// dialog, notification) cover the grid and the command bar.
		paintBackground(g);
		paintTitle(g, title);
		menuList.paint(g);
		paintCommands(g);
		paintPopupMenu(g);
        paintMenu(g);
        paintInputBox(g);
        paintDialog(g);
        paintNotice(g);
	}
	/** Một trong các item menu chính đã được chọn */
	public final void onSelect()
	{
		// The switch reads the stored MenuItem id rather than the raw index, so reordering
		// menuItems still routes each entry correctly; a selected index of -1 would make elementAt
		// throw.
		switch (((MenuItem)menuItems.elementAt(menuList.getSelectedIndex())).getId())
		{
			case 0:
				GameLobby lobby = GameLobby.getInstance();
				lobby.setParent(this);
				// The lobby is told to return here before it is shown.
				Game.showScreen(lobby, 1);
				break;
			case 1:
				Game.sendRequest(this, 47, true, new Object[] {new Integer(-1), new Integer(-1)});
				break;
			case 2:
				SocialNetwork.getInstance().open(1);
				break;
			case 3:
				Display d = Display.getInstance();
        	    d.setParent(this);
        	    d.selectTab(0);
        	    // Display is prepared on its first tab with this screen as its way back, then the
        	    // request carrying the current user's id is sent; no screen is shown from here.
        	    Game.sendRequest(this, 18, true, new Object[]{new Integer(Game.player.id)});
				break;
			case 4:
				// Tab 0 (tabIndex 0) là tab nạp tiền
				AccountScreen topUpScreen = AccountScreen.getInstance();
				// Clearing the selection and choosing the tab before the shared request lets cases
				// 4 and 5 send the same request and differ only in the open tab.
				topUpScreen.setSelectedIndex(-1);
				topUpScreen.setParent(this);
				topUpScreen.selectTab(0);
				Game.sendRequest(this, 5, true, null);
				break;
			case 5:
				// Tab 3 (tabIndex 3) là tab cửa hàng
				AccountScreen shopScreen = AccountScreen.getInstance();
				shopScreen.setSelectedIndex(-1);
				shopScreen.setParent(this);
				shopScreen.selectTab(3);
				Game.sendRequest(this, 5, true, null);
				break;
			case 6:
				RankScreen rankScreen = RankScreen.getInstance();
				rankScreen.firstPage = 0;
				rankScreen.firstLoaded = false;
				rankScreen.secondPage = 0;
				rankScreen.secondLoaded = false;
				rankScreen.selectTab(0);
				Game.sendRequest(this, 54, true, null);
				break;
			case 7:
				Game.showScreen(NewsScreen.getInstance(), 1);
				break;
			case 8:
				Game.showScreen(MessageScreen.getInstance(), 1);
				break;
		}
	}
	public final void onCommand(int commandId)
	{
		switch (commandId)
		{
			case 9:
				// A new GiftDialog is created on every use.
				Game.showDialog(new GiftDialog(this, "Tặng bạn bè"));
				break;
			case 10:				
                // The prompt is tagged with ActionTask.TYPE_FEEDBACK, which onInput checks before
                // sending.
                showInput(0, "Nội dung góp ý:", ActionTask.TYPE_FEEDBACK);
				break;
			case 11:
				Game.sendRequest(this, 52, true, null);
				break;
			case 12:
				MenuBox menu;
				menu = MenuBox.getInstance();
				menu.setParent(this);
				Game.showScreen(menu, 1);
				break;
		}
	}
    /** Phím back để exit */
	protected final void onBack()
	{
        // Back never exits directly; it first asks for confirmation, with this screen as the
        // listener.
        Game.showMessage(3, "Bạn thực sự muốn thoát?", this);
	}
    protected final void onInput(String text)
    {
        // Only feedback input is acted on; any other inputType is ignored.
        if (inputType == ActionTask.TYPE_FEEDBACK)
            // Gửi góp ý
            Game.sendRequest(this, 25, true, new Object[]{text});
    }
    public final void onDialogResult(int id, Object returnValue)
    {
        // Feedback arriving as a dialog result is sent the same way as typed feedback, then the
        // input box is emptied and marked closed.
        if (id == ActionTask.TYPE_FEEDBACK)
        {
            // Gửi góp ý
            Game.sendRequest(this, 25, true, new Object[]{returnValue});
            inputBox.clear();
            inputVisible = false;
        }
        else if (id == ActionTask.GIFT_RECIPIENT)
        {
			String phoneNumber;
			// The number is trimmed first, so a value of only spaces counts as empty; for example,
			// "  " shows the empty-number message, while any non-empty value must still pass
			// Validator.isPhoneNumber before the request goes out.
			if ((phoneNumber = ((String)returnValue).trim()).length() == 0)
				Game.showMessage(-1, "Vui lòng nhập số điện thoại người nhận", this);
			else if (!Validator.isPhoneNumber(phoneNumber))
				Game.showMessage(-1, "Số điện thoại không hợp lệ", this);
			else
				Game.sendRequest(this, 40, true, new Object[] {phoneNumber});
        }
    }
    public final void updateCommands()
    {
        // With no overlay the bar shows Menu and Exit; with one, the base class chooses the
        // commands.
        if (!hasOverlay())
            setCommands(1, 1, "Menu", "Thoát");
        else
			super.updateCommands();
    }
	public final void onItemChanged(int index)
	{
		// The title follows whichever grid item is now selected; for example, moving to index 2
		// shows the title of the third item.
		title = ((MenuItem)menuItems.elementAt(index)).getTitle();
	}
	public final void paintOverlay(Graphics g)
	{
		
	}
}
