/*
 * Shows one guild's members a page at a time as a singleton screen. Row 0 is always an input row,
 * and members follow from row 1. setGuildData fills the list from a reply and stores the guild id
 * in dataId. Page turns, the refresh command and reload all send request 118 with that id and a
 * page. Selecting row 0 either runs an ActionTask or posts the typed text. Selecting a member
 * opens a popup whose items depend on whether the row is the player and whether the player leads
 * the guild. buildArgs and reload let callers fetch the current page again.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import vn.com.garvador.bigone.ActionTask;
import vn.com.garvador.bigone.BaseScreen;
import vn.com.garvador.bigone.Game;

public final class GuildMembersScreen extends BaseScreen {

	private String guildName;
	private static GuildMembersScreen instance;
	private ListView memberList;
	private Vector entries;
	/**
	 * Set by setGuildData and compared with the player id to enable the leader-only items.
	 */
	private int leaderId;
	private int pageIndex, pageCount;
	private PopupMenu menu;
	private String title = "";

	public GuildMembersScreen() {
		screenId = 41;
		memberList = new ListView(getWidth(), getHeight() - 41,
				Game.canvas);
		memberList.setPosition(0, 20);
		entries = new Vector();
		menu = new PopupMenu("L\u1ef1a ch\u1ecdn",
				Game.font, 131, 5, Game.canvas);
		MenuHelper.fillMemberMenu(menu);
		menu.setId(1);
		// dataId is 0 until setGuildData stores the guild id, which every later request then
		// sends.
		dataId = 0;
		guildName = "";
		setContent(memberList);
		optionsMenu = new PopupMenu(Game.font, 5,
				Game.canvas);
		optionsMenu.addItem(0, "C\u1eadp nh\u1eadt", false);
		optionsMenu.addItem(1, "M\u00e0n h\u00ecnh ch\u00ednh", false);
		optionsMenu.layout();
	}

	public static GuildMembersScreen getInstance() {
		if (instance == null) {
			instance = new GuildMembersScreen();
		}
		return instance;
	}

	/**
	 * The next getInstance call builds a new screen.
	 */
	public static void clearInstance() {
		instance = null;
	}

	public final void paint(Graphics g) {
		int w = getWidth();
		paintBackground(g);
		memberList.paint(g);
		paintTitle(g, title);
		if (pageIndex > 0) {
			g.drawImage(Game.arrowLeft, 5, 9, Graphics.LEFT | Graphics.VCENTER);
		}
		// The right arrow shows unless this is the last page or there are no pages.
		if (pageIndex != pageCount - 1 && pageCount != 0) {

			g.drawImage(Game.arrowRight, w - 5, 9, Graphics.RIGHT | Graphics.VCENTER);
		}
		paintCommands(g);
		paintPopupMenu(g);
		paintMenu(g);
		paintDialog(g);
		paintNotice(g);
	}

	/**
	 * For example, pageIndex 1 of 5 appends " 2/5" after the guild name, and zero pages appends "
	 * (0)".
	 */
	private void updateTitle() {
		if (pageCount > 0) {
			if (pageCount == 1) {
				title = "Bang:" + guildName;
			} else {

				title = "Bang:" + guildName + " " + (pageIndex + 1) + "/"
						+ pageCount;
			}
		} else {
			title = "Bang:" + guildName + " (0)";
		}
	}

	protected final void onSelect() {
		int currentIndex = memberList.getSelectedIndex();
		// Row 0 is the input row that setGuildData always places first.
		if (currentIndex == 0) {
			ActionEntry entry = (ActionEntry) memberList.getSelectedItem();
			int entryType = entry.getActionType();
			// Type 0 runs an ActionTask on the payload as an EditItem. Type 1 reads the row's text
			// field.
			if (entryType == 0) {
				Game.startTask(new ActionTask(this,
						(EditItem) entry.getPayload(), ActionTask.TYPE_ITEM));
			} else if (entryType == 1) {
				InputEntry input = (InputEntry) memberList
						.getSelectedItem();
				String text = input.getTextField().getText().trim();

				// Text that is blank after trimming shows a message. Otherwise request 119 carries
				// the guild id and the trimmed text.
				if (text.length() == 0) {
					Game.showMessage(-1,
							"Y\u00eau c\u1ea7u nh\u1eadp n\u1ed9i dung", this);
				} else {
					Game.sendRequest(this, 119, true,
							new Object[]{new Integer(dataId),
								text});
				}
			}
		}
		if (currentIndex > 0) {
			MemberEntry member = (MemberEntry) memberList
					.getItem(currentIndex);
			// Items 4 and 6 are enabled only on other members' rows. Item 5 needs both another
			// member and leaderId equal to the player id. The single | and & always evaluate both
			// sides.
			menu.setEnabled(4, member.userId != Game.player.id);
			// Item 2 is enabled on the player's own row, and on any row when the player leads the
			// guild.
			menu.setEnabled(2, (member.userId == Game.player.id | leaderId == Game.player.id));
			menu.setEnabled(5, (member.userId != Game.player.id & (leaderId == Game.player.id)));
			menu.setEnabled(6, member.userId != Game.player.id);
			activeMenu = menu;
			activeMenu.layout();
			menuVisible = true;
			updateCommands();
			Game.repaint();
		}
	}

	public final void onKey(int k) {
		if (!hasOverlay()) {
			switch (k) {
				case KEY_LEFT:
				case KEY_RIGHT: {
					// screen codes 2/3 are the page directions; the list takes them as 223/224
					// The list handles the key first. The page turns only when the list does not
					// consume it.
					if (!memberList.onKey(k + LIST_KEY_BASE)) {
						turnPage(k);
					}
					break;
				}
			}
		}
		// The base handling runs afterwards for every key, whether or not an overlay is open.
		super.onKey(k);
	}

	/**
	 * KEY_LEFT goes back a page and KEY_RIGHT goes forward. At either end nothing changes and no
	 * request is sent. The index and title change before any reply arrives.
	 */
	private void turnPage(int k) {
		switch (k) {
			case KEY_LEFT:
				if (pageIndex > 0) {
					pageIndex--;
					updateTitle();
					Game.sendRequest(this, 118, true,
							new Object[]{new Integer(dataId),
								new Integer(pageIndex),
								new Integer(-1)});
				}
				break;
			case KEY_RIGHT:
				if (pageIndex < pageCount - 1) {
					pageIndex++;
					updateTitle();
					Game.sendRequest(this, 118, true,
							new Object[]{new Integer(dataId),
								new Integer(pageIndex),
								new Integer(-1)});
				}
				break;
		}
	}

	public final void updateCommands() {
		if (!hasOverlay()) {
			setCommands(1, 1, 1, "Menu", "Tr\u1edf v\u1ec1", "Ch\u1ecdn");
		} else {
			super.updateCommands();
		}
	}

	/**
	 * The input row is re-added first so that members keep starting at row 1. selectedRow counts members
	 * within the page, and + 1 skips the input row.
	 */
	public final void setGuildData(int guildID, String guildName,
			int leaderId, int pageCount,
			int pageIndex, MemberInfo members[], byte selectedRow) {
		this.dataId = guildID;
		this.guildName = guildName;
		this.leaderId = leaderId;
		this.pageCount = pageCount;
		this.pageIndex = pageIndex;
		updateTitle();
		entries.removeAllElements();
		// The input row is built with the player's avatar.
		InputEntry entry = new InputEntry(0,
				Game.player.avatar);
		entries.addElement(entry);
		for (int i = 0; i < members.length; i++) {
			MemberEntry member = new MemberEntry(members[i].id,
					members[i].userId,
					members[i].name,
					members[i].level,
					members[i].title,
					members[i].points,
					members[i].online,
					members[i].avatar);
			entries.addElement(member);
		}
		memberList.setItems(entries);
		memberList.layout();
		// For example, selectedRow 0 selects row 1, the first member.
		memberList.setSelectedIndex(selectedRow + 1);
	}

	public final void onChoice(int action) {
		int type = activeMenu.getId();
		if (type == 1) {
			// The cast holds because this menu opens only for rows above 0.
			MemberEntry member = (MemberEntry) memberList.getSelectedItem();
			if (action == 0) {
				MemberInfoScreen.getInstance().setMember(member,
						member.userId == Game.player.id | leaderId == Game.player.id);
				MemberInfoScreen.getInstance().setParent(this);
				Game.sendRequest(this, 64, true,
						new Object[]{new Integer(member.id),
							new Integer(0)});
			} else if (action == 1) {

				Game.sendRequest(this, 67, true,
						new Object[]{new Integer(member.id),
							new Integer(Game.player.id),
							new Integer(dataId), new Byte((byte) 1),
							new Integer(-1)});
			} else if (action == 2) {
				Game.showMessage(43, "B\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd x\u00f3a?", this);

			} else if (action == 3) {
				vn.com.garvador.bigone.Selector.getInstance().setParent(this);
				Game.sendRequest(this, 69, true,
						new Object[]{new Integer(member.userId)});
			} else if (action == 4) {
				UserDetailScreen.getInstance().setParent(this);
				(UserDetailScreen.getInstance()).mode = 1;
				Game.sendRequest(this, 61, true,
						new Object[]{new Integer(member.userId),
							new Integer(0),
							new Byte((byte) 1),
							new Integer(-1)});
			} else if (action == 5) {
				// Request 117 here carries the member's user id, the guild id and byte 2.
				Game.sendRequest(this, 117, true,
						new Object[]{new Integer(member.userId),
							new Integer(dataId),
							new Byte((byte) 2)});
			} else if (action == 6) {
				Game.sendRequest(instance, 72, true,
						new Object[]{new Integer(Game.player.id),
							new Integer(member.userId)});
			}
		}
		menuVisible = false;
		updateCommands();
		Game.repaint();
	}

	/**
	 * Releases the row images. Row 0 is cast to InputEntry and the rest to MemberEntry, so this
	 * needs setGuildData to have run, because an empty vector throws at elementAt(0).
	 */
	public final void clearEntries() {
		InputEntry e = (InputEntry) entries.elementAt(0);
		e.setImage(null);
		for (int i = 1; i < entries.size(); i++) {
			MemberEntry member = (MemberEntry) entries.elementAt(i);
			member.setImage(null);
		}
	}

	protected final void onCommand(int key) {
		switch (key) {
			case 0:
				// The refresh command asks for page 0, not the current page.
				Game.sendRequest(this, 118, true,
						new Object[]{new Integer(dataId),
							new Integer(0),
							new Integer(-1)});
				break;
			case 1:
				ScreenManager.getInstance().switchTo(2);
		}
	}

	/**
	 * The row is removed locally right after request 68 is sent with the member row id and guild
	 * id. The selection moves back one row, or stays at 0.
	 */
	public final void removeSelectedMember() {
		MemberEntry currentEntry = (MemberEntry) memberList.getSelectedItem();
		Game.sendRequest(this, 68, true,
				new Object[]{new Integer(currentEntry.id),
					new Integer(dataId)});
		int currentIndex = memberList.getSelectedIndex();
		entries.removeElementAt(currentIndex);
		memberList.setItems(entries);
		memberList.layout();
		memberList.setSelectedIndex((currentIndex > 0) ? (currentIndex - 1)
				: 0);

	}

	/**
	 * Returns the same three values that turnPage sends, for the current page, so reload can fetch
	 * it again.
	 */
	public final Object[] buildArgs() {
		return new Object[]{new Integer(dataId),
					new Integer(pageIndex), new Integer(-1)
				};
	}

	public final void reload(Object[] param) {
		// The reloading flag is set before the request, and the given arguments are sent
		// unchanged.
		MenuHelper.reloading = true;
		Game.sendRequest(this, 118, true, param);
	}

	public final void onPointerPressed(int x,
			int y) {
		super.onPointerPressed(x, y);
		// A tap within 15 px of either edge, in the top 20 px, turns the page like the arrow keys.
		if (x > getWidth() - 15 && y < 20) {
			turnPage(KEY_RIGHT);
		} else if (x < 15 && y < 20) {
			turnPage(KEY_LEFT);
		}
	}
}
