/*
 * Drives the room screen of a game: a three-tab panel holding a grid of tables, a list of players
 * and a chat panel, each tab with its own popup menu and command labels. Server data comes in
 * through updateTables, updateChat, showTableChooser and setPageIndex. User actions go out as
 * Game.sendRequest calls from onSelect, onCommand, onChoice and onInput. The tables vector backs
 * the grid, and the players vector holds the SearchItem entries that player actions look up with
 * playerList's selected index, so both must stay aligned with what the widgets show. One shared
 * PopupMenu and this screen are handed to PlayerActions at construction.
 */
package vn.com.garvador.bigone;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.ChatMessage;
import unnamed.PopupMenu;
import unnamed.ChoiceOption;
import unnamed.GridList;
import unnamed.ListView;
import unnamed.IconMetrics;
import unnamed.TabListener;
import unnamed.TabPanel;
import unnamed.TableData;

public final class Session extends BaseScreen implements TabListener, ListHost
{
    /** Màn hình xem phòng tự khởi tạo duy nhất */
    private static Session instance;
    
    private TabPanel tabs;
    /** Danh sách người chơi */
    private Vector players;
    /** Danh sách các bàn chơi */
    private Vector tables;
    private GridList tableList;
    private ListView playerList;
    private ChatPanel chatPanel;
    private PopupMenu tableMenu;
    private PopupMenu playerMenu;
	/**
	 * Built once and shared with PlayerActions; onSelect puts it back into activeMenu because
	 * showTableChooser replaces activeMenu with a new dialog.
	 */
	private PopupMenu chooserDialog;
    /** Chỉ số trang */
    private int pageIndex;
    
    public Session()
    {
        screenId = 3;
        players = new Vector();
        tables = new Vector();
        tabs = new TabPanel(getWidth(), getHeight() - 20, Game.canvas);
        tabs.setListener(this);
        tableList = new GridList(getWidth(), getHeight() - 42, 48, 48, Game.canvas);
        tableList.setTitleVisible(false);
        tableList.setPosition(0, 22);
        playerList = new ListView(getWidth(), getHeight() - 42, 20, Game.canvas);
        // Row height is iconSize plus 2 but never below 50; for example, a 16-pixel icon gives
        // 50 and a 60-pixel icon gives 62.
        playerList.setItemHeight(IconMetrics.iconSize + 2 < 50 ? 50 : IconMetrics.iconSize + 2);
        playerList.setPosition(0, 22);
        chatPanel = new ChatPanel(getWidth(), getHeight() - 42);
        chatPanel.setPosition(0, 22);
        tabs.addTab("Bàn chơi", tableList);
        tabs.addTab("Người chơi", playerList);
        tabs.addTab("Chat", chatPanel);
        // Bit 1 of the user flags hides the chat tab; the tab is still added, so the tab indices
        // stay 0, 1 and 2.
        boolean isIphone = (Game.player.flags & 1) == 1;
        tabs.setTabVisible(2, !isIphone);
        tableMenu = new PopupMenu(Game.font, 5, Game.canvas);
        tableMenu.addItem(1, "Thông tin đối thủ", false);
        tableMenu.addItem(2, "Xem bàn", false);
        tableMenu.addItem(3, "Tạo bàn mới", false);
        tableMenu.addItem(4, "Cập nhật danh sách", false);
        // Ids 6 and 7 appear in both popup menus, so onCommand handles them the same way from
        // either tab.
        tableMenu.addItem(6, "Chọn ngẫu nhiên", false);
        tableMenu.addItem(7, "Mời người chơi", false);
        tableMenu.layout();
        playerMenu = new PopupMenu(Game.font, 5, Game.canvas);
        playerMenu.addItem(5, "Cập nhật danh sách", false);
        playerMenu.addItem(8, "Xem thêm", false);
        playerMenu.addItem(6, "Chọn ngẫu nhiên", false);
        playerMenu.addItem(7, "Mời người chơi", false);
        playerMenu.layout();
        // Tab 0 is shown first, so its menu is the starting popup; onChange swaps it later.
        optionsMenu = tableMenu;
        chooserDialog = new PopupMenu("Lựa chọn", Game.font, 131, 5, Game.canvas);
        PlayerActions.setChoiceDialog(chooserDialog);
        chooserDialog.setId(1);
        PlayerActions.setScreen(this);
        pageIndex = 0;
		setContent(tabs);
    }
	public static Session getInstance()
	{
		if (instance == null)
            instance = new Session();
		return instance;
	}
    /** Xóa instance để các lần truy cập sau phải khởi tạo lại */
	public static void resetInstance()
	{
		instance = null;
	}
	public final void onShow()
	{
	    // A currentRoom of -1 is restored from the last one seen, and any other value is remembered as
	    // the last; for example, entering with 3 stores 3, and a later entry with -1 gets 3 back.
	    if (Game.currentRoom == -1)
	        Game.currentRoom = Game.lastRoom;
	    else
	        Game.lastRoom = Game.currentRoom;
		super.onShow();
	}
	public final void paint(Graphics g)
	{
		paintBackground(g);
        tabs.paint(g);
		paintCommands(g);
		paintPopupMenu(g);
        paintMenu(g);
        paintInputBox(g);
        paintDialog(g);
        paintOverlay(g);
	}
	public final void updateTables(TableData[] newTables)
	{
        tables.removeAllElements();
		// Each TableData becomes a TableInfo; passwordFlag 1 becomes hasPassword true, and any
		// other value becomes false.
		for (int i = 0; i < newTables.length; i++)
			tables.addElement(new TableInfo(newTables[i].id, newTables[i].name,
					    newTables[i].bet, newTables[i].playerCount, newTables[i].passwordFlag == 1,
						newTables[i].maxPlayers, newTables[i].status));
		tableList.setItems(tables);
        // Selection and menu scroll return to the top, and the commands and the screen are
        // refreshed, because the old selection may not exist in the new list.
        tableList.setSelectedIndex(0);
        tableMenu.selectedIndex = 0;
        tableList.layout();
        tableMenu.setScrollOffset(0);
        updateCommands();
        Game.repaint();
	}
    public final void updateCommands()
    {
        if (!hasOverlay())
        {
            int currentTab = tabs.getSelectedTab();
            // Tabs 0 and 1 share the same labels; the chat tab shows an emote command in place of
            // Menu.
            if (currentTab == 0)
                setCommands(1, 1, 1, "Menu", "Trở về", "Chọn");
            else if (currentTab == 1)
                setCommands(1, 1, 1, "Menu", "Trở về", "Chọn");
            else if (currentTab == 2)
                setCommands(1, 1, 1, "Cảm xúc", "Trở về", "Chat");
        }
        else
            super.updateCommands();
    }
    public final void showChatMessage(String nickName, int color, String message, byte chatType, String timeStamp)
    {
        // Chat lines go straight to the chat panel, whether or not its tab is visible.
        chatPanel.addMessage(nickName, color, message, chatType, timeStamp);
    }
	public final void selectTab(int index)
	{
		tabs.setSelectedTab(index);
	}
	public final void openSelected()
	{
		// playerList's selected index must be a valid position in players.
		SearchItem item = (SearchItem)players.elementAt(playerList.getSelectedIndex());
		PlayerActions.perform(item.id);
	}
    public final ListView getList()
    {
        return playerList;
    }
    public final Vector getItems()
    {
        return players;
    }
	/** Một trong các item đã được click */
	public final void onSelect()
	{
        int currentTab = tabs.getSelectedTab();
        if (currentTab == 0)
        {
            // Any open popup is closed before the selection is acted on.
            menuOpen = false;
            // Người chơi chọn bàn trong DS bàn chơi
            int selectedTable;
            if ((selectedTable = tableList.getSelectedIndex()) == -1)
            {
                Game.showMessage(-1, "Vui lòng chọn bàn chơi", this);
                return;
            }
            else
            {
                TableInfo table = (TableInfo)tables.elementAt(selectedTable);
                // A password-protected table asks for the password first; onInput then sends
                // the join request with the typed text instead of the empty string used here.
                if (table.hasPassword)
                    showInput(0, "Mật khẩu bàn chơi:", ActionTask.TABLE_PASSWORD);
                else
                {
                    // Joining sets watchedTableId to -1, whereas watching a table (onCommand id 2)
                    // stores the table's id there.
                    NavigationState.watchedTableId = -1;
                    Game.sendRequest(this, 12, false, new Object[]{new Integer(table.id), "", new Byte((byte)Game.currentRoom)});
                }
            }
        }
        else if (currentTab == 1 && playerList.getSelectedIndex() != -1)
        {
			SearchItem item = (SearchItem)players.elementAt(playerList.getSelectedIndex());
			// The shared chooser is restored because showTableChooser may have left a different
			// dialog in activeMenu.
			activeMenu = chooserDialog;
			PlayerActions.showOptions(activeMenu, item);
			menuVisible = true;
			updateCommands();
			Game.repaint();
        }
        else if (currentTab == 2)
        {
            EmoteDialog dialog = new EmoteDialog(this, 2);
            // The emote dialog is stored in the dialog field, which onEmoteSelected checks before
            // sending an emote itself.
            this.dialog = dialog;
            Game.showDialog(dialog);
        }
    }
	/** Left soft key on the chat tab ('Cảm xúc'), where there is no options menu. */
	public final void onAction()
	{
		showEmotePanel();
	}
	public final void showEmotePanel()
	{
		// Opens the emote panel at its first entry.
		Game.emotePanel.setSelectedIndex(0);
		emotePanelOpen = true;
		updateCommands();
		Game.repaint();
	}
	/** Quay lại */
	public final void onBack()
	{
        menuOpen = false;
        // Leaving is a server request carrying Game.currentRoom (the chosen game); this method does not
        // change the screen.
        Game.sendRequest(this, 2, true, new Object[]{new Integer(Game.currentRoom)});
	}
    public final void onCommand(int id)
    {
        if (id == 1)
        {
            // Thông tin đối thủ
            menuOpen = false;
            // Người chơi chọn bàn trong DS bàn chơi
            int selectedTable;
            // Ids 1 and 2 both need a selected table; -1 from the grid means none is selected,
            // which shows a message instead of sending a request.
            if ((selectedTable = tableList.getSelectedIndex()) == -1)
                Game.showMessage(-1, "Vui lòng chọn bàn chơi", this);
            else
            {
                TableInfo table = (TableInfo)tables.elementAt(selectedTable);
                Game.sendRequest(this, 51, true, new Object[]{new Integer(table.id)});
            }
        }
        else if (id == 2)
        {
            // Xem bàn
            menuOpen = false;
            // Người chơi chọn bàn trong DS bàn chơi
            int selectedTable;
            if ((selectedTable = tableList.getSelectedIndex()) == -1)
                Game.showMessage(-1, "Vui lòng chọn bàn chơi", this);
            else
            {
                TableInfo table = (TableInfo)tables.elementAt(selectedTable);
                // The watched table is stored before the request to watch it is sent.
                NavigationState.watchedTableId = table.id;
                Game.sendRequest(this, 41, false, new Object[]{new Integer(table.id), new Byte((byte)Game.currentRoom)});
            }
        }
        else if (id == 3)
        {
            // Tạo bàn mới
            menuOpen = false;
            CreateTableScreen createForm = CreateTableScreen.getInstance();
            // The create form gets bet index -1, create mode on and a reset before it is shown,
            // with this screen as its way back.
            createForm.setBetIndex(-1);
            createForm.setCreateMode(true);
            createForm.resetForm();
            createForm.setParent(this);
            Game.showScreen(createForm, 1);
        }
        else if (id == 4)
        {
            // Request server trả về danh sách bàn
            menuOpen = false;
            Game.sendRequest(this, 11, true, null);
        }
        else if (id == 5)
        {
            menuOpen = false;
            // Request server trả về danh sách người chơi
            Game.sendRequest(this, 4, true, new Object[]{new Integer(pageIndex)});
        }
        else if (id == 6)
        {
            menuOpen = false;
            // A random pick sends the current game and the user's current room.
            Game.sendRequest(this, 10, false, new Object[]{new Integer(Game.currentRoom), new Integer(Game.player.roomId)});
        }
        else if (id == 7)
        {
            menuOpen = false;
            Game.sendRequest(this, 55, true, null);
        }
        else if (id == 8)
        {
            // Request server trả về thêm danh sách người chơi
            menuOpen = false;
            Game.sendRequest(this, 4, true, new Object[]{new Integer(pageIndex + 1)});
        }
    }
	public final void onChoice(int index)
	{
        // The dialog's command id picks the branch: 1 passes the chosen index and the selected
        // player to PlayerActions.handleChoice, 2 sends the index as the argument of a request
        // made for Display, and 100 passes the index to PlayerActions.perform.
        int commandId = activeMenu.getId();
        if (commandId == 1)
		{
            PlayerActions.handleChoice(this, index, (SearchItem)players.elementAt(playerList.getSelectedIndex()));
            menuVisible = false;
            updateCommands();
        }
        else if (commandId == 2)
        {
            Display display;
            display = Display.getInstance();
            display.setParent(this);
            display.selectTab(0);
            menuVisible = false;
            // Display, not this screen, is passed as the owner of this request.
            Game.sendRequest(display, 18, true, new Object[]{new Integer(index)});
        }
        else if (commandId == 100)
        {
            PlayerActions.perform(index);
            menuVisible = false;
            updateCommands();
        }
	}
    protected final void onEmoteSelected(int index)
    {
        super.onEmoteSelected(index);
        // Only when no dialog is set does this screen send the emote and close the emote panel.
        if (dialog == null)
        {
            // The panel index is mapped through Game.emoteIds to the id that is sent.
            Game.connection.sendEmote(Game.emoteIds[index]);
            emotePanelOpen = false;
            updateCommands();
            Game.repaint();
        }
    }
    public final void onInput(String text)
    {
        if (inputType == ActionTask.CHALLENGE_MESSAGE) // Gửi thách đấu lên server
			PlayerActions.sendChallenge(this, (SearchItem)players.elementAt(playerList.getSelectedIndex()), text);
        else if (inputType == ActionTask.TABLE_PASSWORD)
        {
            // On the tables tab the grid selection is read again here, so it must still be the
            // table that asked for the password; on the players tab the selected player's id is
            // sent, which the server turns into that player's table.
            int tableId = tabs.getSelectedTab() == 1 ? ((SearchItem)players.elementAt(playerList.getSelectedIndex())).id
                    : ((TableInfo)tables.elementAt(tableList.getSelectedIndex())).id;
            NavigationState.watchedTableId = -1;
            Game.sendRequest(this, 12, false, new Object[]{new Integer(tableId), text,
                    new Byte((byte)Game.currentRoom)});
        }
        else if (inputType == ActionTask.CHALLENGE_REPLY)
        {
            // Reply thách đấu lên server
            PlayerActions.replyChallenge(this, (SearchItem)players.elementAt(playerList.getSelectedIndex()), text);
        }
    }
    public final void updateChat(ChatMessage[] messages)
    {
        String time;
        // Existing messages are dropped, so the panel holds only this batch.
        chatPanel.clearMessages();
        int total = messages.length;
        chatPanel.layout();
        for (int i = 0; i < total; i++)
        {
            // Hour and minute are padded to two digits; for example, hour 9 and minute 5 give
            // "09:05", and hour 14 and minute 30 give "14:30".
            if (messages[i].hour < 10)
                time = "0" + messages[i].hour;
            else
                time = "" + messages[i].hour;
            String minutes = "";
            if (messages[i].minute < 10)
                minutes = "0" + messages[i].minute;
            else
                minutes = "" + messages[i].minute;
            time += ":" + minutes;
            chatPanel.addMessage(messages[i].nickName, messages[i].color, messages[i].message, messages[i].chatType, time);
        }
    }
	public final void showTableChooser(ChoiceOption[] options)
	{
        // A new dialog replaces activeMenu on each call, leaving the shared chooser in
        // chooserDialog untouched; each option's icon index is shifted up by 1.
        activeMenu = new PopupMenu("Lựa chọn", Game.font, 131, 5, Game.canvas);
		for (int i = 0; i < options.length; i++)
			activeMenu.addOption(options[i].id, options[i].text, Game.screenWidth, options[i].iconIndex + 1, 3, false);
		activeMenu.layout();
        activeMenu.setId(2);
		menuVisible = true;
		updateCommands();
		Game.repaint();
	}
    public final void onChange(int currentTab)
    {
        if (currentTab == 0)
        {
            // Menu bàn chơi
            optionsMenu = this.tableMenu;
        }
        else if (currentTab == 1)
        {
            // Menu người chơi
            optionsMenu = this.playerMenu;
            // The player list refreshes only when this screen is the one on display.
            if (Game.currentScreen == this)
                playerList.layout();
        }
        else if (currentTab == 2)
            optionsMenu = null;
        updateCommands();
        Game.repaint();
    }
    public final void clearItems()
    {
        // Releases every player's image while keeping the entries in players.
        int total = players.size();
        for (int i = 0; i < total; i++)
        {
            SearchItem element = ((SearchItem)players.elementAt(i));
            element.image = null;
        }
    }
	public final void setPageIndex(int index)
	{
	    pageIndex = index;
	}
}
