/*
 * Lists the rooms of the current game under group header rows and lets the player step between
 * games with the left and right keys or taps on the title corners. setRooms fills the rooms vector
 * that the ListView shows, and onSelect reads that same vector by the list's selected index, so
 * the two stay in step. Game switches, room entry and menu commands all go out through
 * Game.sendRequest. onShow keeps Game.currentRoom and Game.lastRoom paired so the title names the
 * game being shown.
 */
package vn.com.garvador.bigone;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.ListView;
import unnamed.PopupMenu;
import unnamed.RoomInfo;

public final class RoomScreen extends BaseScreen {
	private static RoomScreen instance;
	private ListView roomList;
	private Vector rooms;
	private String title;

	public RoomScreen() {
		screenId = 2;
		rooms = new Vector();
		roomList = new ListView(getWidth(), getHeight() - 41,
				20, Game.canvas);
		roomList.setPosition(0, 21);
		optionsMenu = new PopupMenu(Game.font, 5,
				Game.canvas);
		// Menu item ids 2 to 6 are the command codes that onCommand switches on.
		optionsMenu.addItem(2, "", false);
		optionsMenu.addItem(3, "", false);
		optionsMenu.addItem(4, "", false);
		optionsMenu.addItem(5, "", false);
		optionsMenu.addItem(6, "", false);
		optionsMenu.layout();
		setContent(roomList);
		title = "Phòng " + NavigationState.getRoomName(Game.currentRoom);
	}

	public static RoomScreen getInstance() {
		if (instance == null) {
			instance = new RoomScreen();
		}
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}

	public final void onShow() {
		// A currentRoom of -1 falls back to lastRoom. Any other value is recorded as lastRoom
		// before the title is rebuilt.
		if (Game.currentRoom == -1) {
			Game.currentRoom = Game.lastRoom;
		} else {
			Game.lastRoom = Game.currentRoom;
		}
		title = "Phòng " + NavigationState.getRoomName(Game.currentRoom);
		super.onShow();
	}

	public final void paint(Graphics g) {
		paintBackground(g);
		paintTitle(g, title);
		g.drawImage(Game.arrowLeft, 5, 9, Graphics.LEFT | Graphics.VCENTER);
		g.drawImage(Game.arrowRight, getWidth() - 5, 9, Graphics.RIGHT | Graphics.VCENTER);
		roomList.paint(g);
		paintPopupMenu(g);
		paintCommands(g);
		paintNotice(g);
		paintDialog(g);
		paintOverlay(g);
	}

	public final void onPointerPressed(int x, int y) {
		super.onPointerPressed(x, y);
		// Taps in the top 20 px within 15 px of either edge land on the arrow images drawn at the
		// title corners.
		if (x > getWidth() - 15 && y < 20) {
			nextGame();
		} else if (x < 15 && y < 20) {
			previousGame();
		}
	}

	public final void onKey(int keyCode) {
		super.onKey(keyCode);
		if (!hasOverlay()) {
			switch (keyCode) {
			case KEY_LEFT:
				previousGame();
				break;
			case KEY_RIGHT:
				nextGame();
				break;
			}
		}
	}

	private void nextGame() {
		int newGame = Game.currentRoom;
		// skip games that Game.roomMask does not open
		for (int i = 0; i < 12; i++) {
			// Game numbers run from 1 to 12 and wrap. With mask bits set only for games 1 and 3
			// and current game 1, the loop tries 2 (bit 1 clear) and stops at 3. Twelve steps
			// return to the start, so if no other bit is set the current game is requested again.
			if (++newGame > 12) {
				newGame = 1;
			}
			if ((Game.roomMask & (1 << (newGame - 1))) > 0) {
				break;
			}
		}
		// The game being left is saved as lastRoom before the switch request goes out.
		Game.lastRoom = Game.currentRoom;
		Game.sendRequest(this, 2, true,
				new Object[] { new Integer(newGame) });
	}

	private void previousGame() {
		int newGame = Game.currentRoom;
		// skip games that Game.roomMask does not open
		for (int i = 0; i < 12; i++) {
			// Stepping below 1 wraps to 12, so from game 1 the first candidate is game 12.
			if (--newGame <= 0) {
				newGame = 12;
			}
			if ((Game.roomMask & (1 << (newGame - 1))) > 0) {
				break;
			}
		}
		Game.lastRoom = Game.currentRoom;
		Game.sendRequest(this, 2, true,
				new Object[] { new Integer(newGame) });
	}

	public final void setRooms(RoomInfo[] roomInfo) {
		rooms.removeAllElements();
		// lastGroup starts at 0, so leading rooms of group 0 get no header. Groups 1, 1, 2 give
		// header, room, room, header, room.
		byte lastGroup = 0;
		int count = roomInfo.length;
		for (int i = 0; i < count; i++) {
			// insert a header item whenever the group changes
			if (lastGroup != roomInfo[i].group) {
				RoomItem header = new RoomItem(
						this, -1, 0, 0, 0,
						roomInfo[i].group, -1);
				rooms.addElement(header);
			}
			RoomItem room = new RoomItem(
					this, roomInfo[i].id,
					roomInfo[i].type, roomInfo[i].players,
					roomInfo[i].capacity,
					roomInfo[i].group,
					roomInfo[i].status);
			rooms.addElement(room);
			lastGroup = roomInfo[i].group;
		}
		roomList.setItems(rooms);
		roomList.layout();
		// Index 1 is the first room when the list opens with a header row.
		roomList.setSelectedIndex(1);
	}

	public final void onSelect() {
		RoomScreen screen = this;
		Object item = screen.rooms.elementAt(screen.roomList.getSelectedIndex());
		// Header rows carry id -1 and do nothing when selected.
		if (((RoomItem) item).id != -1) {
			// VIP rooms need an activated account
			if (((RoomItem) item).type == 3
					&& (Game.player.flags
							& 32) == 0) {
				Game.showMessage(
						28,
						"Bạn phải kích hoạt mới có thể vào phòng VIP. Bạn có muốn kích hoạt nó?",
						screen);
				return;
			}
			// The room id and type are stored on the player before request 3 is sent for that
			// room.
			Game.player.roomId = ((RoomItem) item).id;
			Game.player.roomType = ((RoomItem) item).type;
			Session.getInstance().selectTab(0);
			Game.sendRequest(screen, 3, true,
					new Object[] { new Integer(
							((RoomItem) item).id) });
		}
	}

	public final void onBack() {
		Game.showScreen(GameLobby.getInstance(), 2);
	}

	public final void onCommand(int command) {
		switch (command) {
		case 2:
			// Each case closes the popup menu before acting.
			menuOpen = false;
			Game.sendRequest(this, 10, false,
					new Object[] {
							new Integer(Game.currentRoom),
							new Integer(-1) });
			break;
		case 3:
			menuOpen = false;
			Game.sendRequest(this, 55, true, null);
			break;
		case 4:
			menuOpen = false;
			Request request = Request
					.getInstance();
			// Paging on the Request screen is reset to page 0 without showAll, and the screen gets
			// this one as parent, before request 45 asks for this game.
			request.page = 0;
			request.showAll = false;
			request.setParent(this);
			Game.sendRequest(this, 45, true,
					new Object[] {
							new Integer(0),
							new Boolean(false),
							new Integer(Game.currentRoom) });
			break;
		case 5:
			menuOpen = false;
			Selector.getInstance().setParent(this);
			Game.sendRequest(this, 46, true,
					new Object[] { new Integer(
							Game.currentRoom) });
			break;
		case 6:
			menuOpen = false;
			MenuBox.getInstance().setParent(this);
			Game.showScreen(MenuBox.getInstance(), 1);
			break;
		}
	}

	public final void onConfirm(int action) {
		int kind;
		// Only dialogs of type 100 are handled here, through ConfirmHandler with the chosen
		// action. This method leaves other dialogs untouched.
		if ((kind = dialog.getType()) == 100) {
			ConfirmHandler.handle(action);
			dialogOpen = false;
			updateCommands();
			Game.repaint();
		}
	}

	public final void updateCommands() {
		if (!hasOverlay()) {
			// Without an overlay the commands carry the Menu label. With one, the base class
			// chooses them.
			setCommands(1, 1, 1, "Menu", "", "");
		} else {
			super.updateCommands();
		}
	}
}
