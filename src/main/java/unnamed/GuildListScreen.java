/*
 * Shows the guilds one page at a time as a singleton screen. A reply reaches setGuildData, which
 * stores the page, sort and filter state, rebuilds the entries and resets the selection.
 * requestPage sends request 115 built from that same state. It is called after page turns (keys or
 * taps in the top corners), sort choices, filter commands and searches. Selecting a guild opens a
 * popup whose items are enabled by the player's relation to that guild. Its choices send further
 * requests, and the target screen's parent is set first.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import vn.com.garvador.bigone.ActionTask;
import vn.com.garvador.bigone.BaseScreen;
import vn.com.garvador.bigone.Game;

public final class GuildListScreen extends BaseScreen {

	private static GuildListScreen instance;
	private ListView guildList;
	private Vector entries;
	/**
	 * pageIndex is zero-based. A pageCount of 0 means there are no pages and hides the right
	 * arrow.
	 */
	private int pageIndex, pageCount;
	private String title = "";
	/**
	 * 0 means a name search (set by the search input), and 1 and 2 are the filters set by commands
	 * 1 and 2.
	 */
	private byte guildType = 1;
	private String guildName = "";
	/**
	 * sortBy picks one of the columns 0 to 2. sortType holds 1 or its negation, and choosing the
	 * same column again flips it.
	 */
	private byte sortBy = 0;
	private byte sortType = 1;
	private PopupMenu menu, menuSort;

	public GuildListScreen() {
		screenId = 40;
		guildList = new ListView(getWidth(), getHeight() - 41,
				Game.canvas);
		guildList.setPosition(0, 20);
		entries = new Vector();
		menu = new PopupMenu("L\u1ef1a ch\u1ecdn",
				Game.font, 131, 5, Game.canvas);
		MenuHelper.fillGuildMenu(menu);
		// The ids 1 and 2 let onChoice tell which popup produced a choice.
		menu.setId(1);
		menuSort = new PopupMenu("S\u1eafp x\u1ebfp theo",
				Game.font, 131, 5, Game.canvas);
		MenuHelper.fillSortMenu(menuSort);
		menuSort.setId(2);
		dataId = -1;
		setContent(guildList);
		optionsMenu = new PopupMenu(Game.font, 5,
				Game.canvas);
		optionsMenu.addItem(0, "T\u00ecm ki\u1ebfm", false);
		optionsMenu.addItem(1, "To\u00e0n b\u1ed9", false);
		optionsMenu.addItem(2, "Bang c\u1ee7a b\u1ea1n", false);
		optionsMenu.addItem(3, "S\u1eafp x\u1ebfp>>", false);
		optionsMenu.addItem(4, "T\u1ea1o m\u1edbi", false);
		optionsMenu.addItem(5, "Gi\u1edbi thi\u1ec7u", false);
		optionsMenu.addItem(6, "G\u00f3p \u00fd", false);
		optionsMenu.addItem(7, "M\u00e0n h\u00ecnh ch\u00ednh", false);
		optionsMenu.layout();
		inputBox = new TextInput(getWidth() - 6, 17,
				Game.inputFont);
		inputBox.setCanvas(Game.canvas);
		inputBox.setMaxLength(100);
	}

	public static GuildListScreen getInstance() {
		if (instance == null) {
			instance = new GuildListScreen();
		}
		return instance;
	}

	public final void paint(Graphics g) {
		int w = getWidth();
		paintBackground(g);
		guildList.paint(g);
		paintTitle(g, title);
		if (pageIndex > 0) {
			g.drawImage(Game.arrowLeft, 5, 9, Graphics.LEFT | Graphics.VCENTER);
		}
		// The right arrow shows unless this is the last page or there are no pages. For example,
		// with pageCount 3 it is hidden at pageIndex 2.
		if (pageIndex != pageCount - 1 && pageCount != 0) {
			g.drawImage(Game.arrowRight, w - 5, 9, Graphics.RIGHT | Graphics.VCENTER);
		}
		paintCommands(g);
		paintPopupMenu(g);
		paintInputBox(g);
		// Later calls draw over earlier ones, so the overlays sit above the list and title.
		paintMenu(g);
		paintDialog(g);
		paintNotice(g);
	}

	/**
	 * The title has a one-based page position only when there are two or more pages, so pageIndex
	 * 1 of 4 gives "2/4". Zero pages gives "(0)".
	 */
	private void updateTitle() {
		if (pageCount > 0) {
			if (pageCount == 1) {
				title = "Bang h\u1ed9i";
			} else {

				title = "Bang h\u1ed9i " + (pageIndex + 1) + "/"
						+ pageCount;
			}
		} else {
			title = "Bang h\u1ed9i (0)";
		}
	}

	protected final void onSelect() {
		// With no entries nothing happens and no menu appears.
		if (entries.size() > 0) {
			GuildEntry guild = (GuildEntry) guildList.getSelectedItem();
			int playerId = Game.player.id;
			menu.setEnabled(0, true);
			// Items 1 and 2 are offered only to non-leaders, for joinState 0 and 1 respectively.
			// onChoice flips joinState between those values, so at most one of the two is enabled.
			menu.setEnabled(1, (playerId != guild.leaderId) & guild.joinState == 0);
			menu.setEnabled(2, (playerId != guild.leaderId & guild.joinState == 1));
			// Item 3 is for the guild leader only.
			menu.setEnabled(3, (playerId == guild.leaderId));
			// Item 5 needs bit 30 of the player flags.
			menu.setEnabled(5, (Game.player.flags & 1 << 30) > 0);
			activeMenu = menu;
			menuVisible = true;
			activeMenu.layout();
			updateCommands();
			Game.repaint();
		}
	}

	protected final void onClear() {
	}

	public final void updateCommands() {
		if (!hasOverlay()) {
			setCommands(1, 1, 1, "Menu", "Tr\u1edf v\u1ec1", "Ch\u1ecdn");
		} else {
			super.updateCommands();
		}
	}

	public final void onKey(int k) {
		super.onKey(k);
		// The base class handles the key first. Page turning happens only when no overlay is open.
		if (!hasOverlay()) {
			turnPage(k);
		}
	}

	/**
	 * At either end nothing changes. The index and title update before any reply arrives.
	 */
	private void turnPage(int k) {
		switch (k) {
			case KEY_LEFT:
				if (pageIndex > 0) {
					pageIndex--;
					updateTitle();
					requestPage();
				}
				break;
			case KEY_RIGHT:
				if (pageIndex < pageCount - 1) {
					pageIndex++;
					updateTitle();
					requestPage();
				}
				break;
		}
	}

	/**
	 * Replaces the whole list with the given page, copying each GuildInfo's fields into a new
	 * GuildEntry. Options 1 and 2 are disabled for the filter already active, so the current
	 * filter is not offered again. The selection goes back to row 0.
	 */
	public final void setGuildData(byte sortBy,
			byte sortType, byte guildType,
			int pageCount, int pageIndex, GuildInfo[] guilds) {
		this.sortBy = sortBy;
		this.sortType = sortType;
		this.guildType = guildType;
		this.pageCount = pageCount;
		this.pageIndex = pageIndex;
		updateTitle();
		optionsMenu.setEnabled(1, this.guildType != 1);
		optionsMenu.setEnabled(2, this.guildType != 2);
		entries.removeAllElements();
		for (int i = 0; i < guilds.length; i++) {
			GuildEntry entry = new GuildEntry(
					guilds[i].id,
					guilds[i].name,
					guilds[i].memberCount,
					guilds[i].leaderId,
					guilds[i].level, guilds[i].points,
					guilds[i].rank,
					guilds[i].leaderName,
					guilds[i].description,
					guilds[i].joinState,
					guilds[i].icon);
			entries.addElement(entry);
		}
		guildList.setItems(entries);
		guildList.layout();
		guildList.setSelectedIndex(0);
	}

	public final void onChoice(int action) {
		// The menu id set in the constructor decides which switch handles the action.
		int type = activeMenu.getId();
		if (type == 1) {
			GuildEntry guild = (GuildEntry) guildList.getSelectedItem();
			switch (action) {
				case 0:
					// The parent is set before the request so the screen that handles the reply
					// can return here.
					GuildMembersScreen.getInstance().setParent(this);
					Game.sendRequest(this, 118, true,
							new Object[]{new Integer(guild.id),
								new Integer(0),
								new Integer(-1)});
					break;
				case 1:
					Game.sendRequest(this, 117, true,
							new Object[]{new Integer(Game.player.id),
								new Integer(guild.id),
								new Byte((byte) 0)});
					// joinState is changed locally without waiting for a reply. On the next open,
					// item 2 is offered instead of item 1.
					guild.joinState = 1;
					break;
				case 2:
					Game.sendRequest(this, 117, true,
							new Object[]{new Integer(Game.player.id),
								new Integer(guild.id),
								new Byte((byte) 1)});
					guild.joinState = 0;
					break;
				case 3:
					GuildEditScreen.getInstance().setParent(this);
					Game.sendRequest(this, 114, true,
							new Object[]{new Integer(guild.id)});
					break;
				case 4:
					GuildNewsScreen.getInstance().setParent(this);
					Game.sendRequest(this, 120, true,
							new Object[]{new Integer(guild.id),
								new Integer(0),
								new Byte((byte) 1), ""});
					break;
				case 5:
					// This only asks for confirmation, and no request is sent here.
					Game.showMessage(45, "B\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd x\u00f3a?", this);
					break;
				case 6:
					vn.com.garvador.bigone.Selector.getInstance().setParent(instance);
					Game.sendRequest(instance, 69, true,
							new Object[]{new Integer(guild.leaderId)});
					break;
			}
		} else if (type == 2) {
			switch (action) {
				case 0:
					// Choosing the current column flips the direction, and a new column starts at
					// sortType 1. For example, sortBy 0 with sortType 1 gives -1 when 0 is chosen
					// again, and gives sortBy 1 with sortType 1 when 1 is chosen.
					if (sortBy == 0) {
						sortType = (byte) (-sortType);
					} else {
						sortType = 1;
						sortBy = 0;
					}
					break;
				case 1:
					if (sortBy == 1) {
						sortType = (byte) (-sortType);
					} else {
						sortType = 1;
						sortBy = 1;
					}
					break;
				case 2:
					if (sortBy == 2) {
						sortType = (byte) (-sortType);
					} else {
						sortType = 1;
						sortBy = 2;
					}
					break;
			}
			// Every sort-menu choice re-requests the current page with the new order.
			requestPage();
		}
		// This runs for both popups and closes the one that was shown.
		menuVisible = false;
		updateCommands();
		Game.repaint();
	}

	public final void clearEntries() {
	}

	protected final void onCommand(int key) {
		switch (key) {
			case 0:
				menuOpen = false;
				showInput(0, "Vui l\u00f2ng nh\u1eadp t\u00ean bang h\u1ed9i:",
						ActionTask.TYPE_SEARCH);
				break;
			case 1:
				this.guildType = 1;
				requestPage();
				break;
			case 2:
				this.guildType = 2;
				requestPage();
				break;
			case 3:
				activeMenu = menuSort;
				menuVisible = true;
				updateCommands();
				Game.repaint();
				break;
			case 4:
				// A guildCount of 1 blocks creation before the feature flag is checked.
				if (Game.guildCount == 1) {
					Game.showMessage(-1,
							"M\u1ed7i nick ch\u1ec9 \u0111\u01b0\u1ee3c ph\u00e9p t\u1ea1o 1 bang h\u1ed9i", this);
					return;
				}
				// flag 0x4000 unlocks guild creation
				if ((Game.player.flags & 16384) > 0) {
					GuildEditScreen editScreen = GuildEditScreen.getInstance();
					editScreen.setParent(this);
					// The edit screen is filled with id -1, empty texts and type 1 before it is
					// shown.
					editScreen.setGuild(-1, "", "", (byte) 1);
					Game.showScreen(editScreen, 1);
				} else {
					Game.showMessage(28,
							"B\u1ea1n ch\u01b0a k\u00edch ho\u1ea1t ch\u1ee9c n\u0103ng n\u00e0y. B\u1ea1n c\u00f3 mu\u1ed1n k\u00edch ho\u1ea1t n\u00f3?", this);
				}
				break;
			case 5:
				Game.sendRequest(this, 122, true,
						new Object[]{new Short((short) 1),
							new Integer(0),
							new byte[0]});
				break;
			case 6:
				showInput(0, "N\u1ed9i dung g\u00f3p \u00fd:", ActionTask.TYPE_FEEDBACK);
				break;
			case 7:
				ScreenManager.getInstance().switchTo(2);
				break;
		}
	}

	public final void onPointerPressed(int x,
			int y) {
		super.onPointerPressed(x, y);
		// A tap within 15 px of the right or left edge, in the top 20 px, turns the page the same
		// way as the arrow keys.
		if (x > getWidth() - 15 && y < 20) {
			turnPage(KEY_RIGHT);
		} else if (x < 15 && y < 20) {
			turnPage(KEY_LEFT);
		}
	}

	/**
	 * A search that is blank after trimming shows a message and sends nothing. Otherwise guildType
	 * 0 makes requestPage keep the typed name.
	 */
	protected final void onInput(String s) {
		if (inputType == ActionTask.TYPE_SEARCH) {
			if (s.trim().equals("")) {
				Game.showMessage(-1,
						"Vui l\u00f2ng nh\u1eadp t\u00ean bang h\u1ed9i",
						Game.currentScreen);
				return;
			}
			guildType = 0;
			guildName = s;
			requestPage();
		}
		if (inputType == ActionTask.TYPE_FEEDBACK) {
			Game.sendRequest(this, 25, true,
					new Object[]{s});
		}
	}

	/**
	 * Applies the same search and feedback handling as onInput to a dialog value, then clears and
	 * hides the input box. A blank search returns early and skips that step, so the box stays as
	 * it is.
	 */
	public final void onDialogResult(int type, Object value) {
		if (type == ActionTask.TYPE_SEARCH) {
			if (((String) value).trim().equals("")) {
				Game.showMessage(-1,
						"Vui l\u00f2ng nh\u1eadp t\u00ean bang h\u1ed9i",
						Game.currentScreen);
				return;
			}
			guildType = 0;
			guildName = (String) value;
			requestPage();
		}
		if (type == ActionTask.TYPE_FEEDBACK) {
			Game.sendRequest(this, 25, true,
					new Object[]{value});
		}
		inputBox.clear();
		inputVisible = false;
	}

	private void requestPage() {
		// Outside a search the name is blanked, so an old search term is never sent with a filter
		// request.
		if (guildType != 0) {
			guildName = "";
		}
		// The arguments are, in order: page index, sort column, direction, filter type, name, and
		// -1.
		Game.sendRequest(this, 115, true,
				new Object[]{
					new Integer(pageIndex),
					new Byte(sortBy),
					new Byte(sortType),
					new Byte(guildType),
					guildName,
					new Integer(-1)
				});
	}

	/**
	 * The row is removed locally right after request 123 is sent, without waiting for a reply. The
	 * selection moves back one row, so deleting row 3 selects 2 and deleting row 0 keeps 0.
	 */
	public final void deleteSelected() {
		GuildEntry guild = (GuildEntry) guildList.getSelectedItem();
		Game.sendRequest(this, 123, true,
				new Object[]{new Integer(guild.id)});
		int currentIndex = guildList.getSelectedIndex();
		entries.removeElementAt(currentIndex);
		guildList.setItems(entries);
		guildList.layout();
		guildList.setSelectedIndex((currentIndex > 0) ? (currentIndex - 1)
				: 0);
	}
}
