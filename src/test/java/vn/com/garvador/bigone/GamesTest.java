/*
 * Walks the games part of the app by keys: the lobby, the room screen, Session with its tables,
 * players and chat tabs, and TableScreen, reading screen fields by name. entry, room and table are
 * shared steps. entry fires a Home grid entry, room goes on into a room's Session, and table
 * leaves the table and backs out to RoomScreen so the next step starts from a known screen. One
 * test also logs in a second player, lan, on a raw socket and uses reply to read what the server
 * sends that player.
 */
package vn.com.garvador.bigone;

import static org.junit.Assert.*;
import static vn.com.garvador.bigone.TestSupport.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Vector;

import org.junit.Test;

import unnamed.MessageFactory;

/** Games: lobby, rooms and tables, run from Home by keys against the stand-in. */
public class GamesTest {

	/** Home's entry n (0 'Trò chơi', 1 'Chat') fired. */
	static void entry(int n) throws Exception {
		home();
		// Three UPs and three LEFTs park the selection on Home's first entry, and each RIGHT moves
		// one entry on.
		keys(UP, UP, UP, LEFT, LEFT, LEFT);
		for (int i = 0; i < n; i++)
			key(RIGHT);
		key(FIRE);
	}

	/** The first game's rooms, then the room below the first (downs) entered. */
	static Session room(int downs) throws Exception {
		entry(0);
		key(FIRE);
		// downs counts rows below the first room in the room list.
		for (int i = 0; i < downs; i++)
			key(DOWN);
		key(FIRE);
		assertSame(Session.getInstance(), Game.currentScreen);
		return Session.getInstance();
	}

	/** Waits for the table screen, leaves the table (its menu's 4), then Session's back (2) after the table's last replies. */
	static void table() {
		await(() -> Game.currentScreen instanceof TableScreen);
		// Leaving through onCommand(4) does not depend on where that item sits in the table menu.
		ui(() -> ((TableScreen) Game.currentScreen).onCommand(4));
		assertSame(Session.getInstance(), Game.currentScreen);
		key(RIGHT_SOFT);
		// RoomScreen arrives only after the table's last replies, so this waits for it rather than
		// asserting at once.
		await(() -> Game.currentScreen == RoomScreen.getInstance());
	}

	static Vector chat() {
		return (Vector) get(get(Session.getInstance(), "chatPanel"), "lines");
	}

	/** Reads a second player's own socket up to the stand-in's reply id; the values follow, each behind its tag. */
	static DataInputStream reply(Socket s, int id) throws IOException {
		// Each frame is a 4-byte length followed by the body. The body starts with a short id and
		// one byte that is skipped. Frames with other ids are discarded. With no match the read
		// blocks until the caller's socket timeout fires.
		DataInputStream in = new DataInputStream(s.getInputStream());
		while (true) {
			byte[] frame = new byte[in.readInt()];
			in.readFully(frame);
			DataInputStream body = new DataInputStream(new ByteArrayInputStream(frame));
			if (body.readShort() == id && body.skipBytes(1) == 1)
				return body;
		}
	}

	@Test
	public void lobbyListsTheOpenGamesAndOpensTheRoomsOfOne() throws Exception {
		entry(0);
		assertSame(GameLobby.getInstance(), Game.currentScreen);
		// The lobby lists all twelve games while roomMask has all of its twelve bits set.
		assertEquals(12, ((Vector) get(GameLobby.getInstance(), "games")).size());
		key(FIRE);
		assertSame(RoomScreen.getInstance(), Game.currentScreen);
		assertEquals(1, Game.currentRoom);
		assertEquals("Phòng Poker", get(RoomScreen.getInstance(), "title"));
		key(RIGHT_SOFT);
		assertSame(GameLobby.getInstance(), Game.currentScreen);
		key(RIGHT_SOFT);
		assertSame(Home.getInstance(), Game.currentScreen);
	}

	@Test
	public void roomMenuOpensTheGameGuideAndRoomEntersSession() throws Exception {
		entry(0);
		keys(FIRE, LEFT_SOFT, DOWN, DOWN, DOWN, FIRE);
		assertSame(Selector.getInstance(), Game.currentScreen);
		key(RIGHT_SOFT);
		assertSame(RoomScreen.getInstance(), Game.currentScreen);
		try (Socket lan = new Socket("127.0.0.1", TestSupport.port)) {
			// lan logs in with the same request id 1 that GuildsTest's login sends, and reply
			// waits for that login's answer before tester sends the invite.
			lan.getOutputStream().write(MessageFactory.create(1, new Object[] {"lan"}));
			lan.setSoTimeout(10000);
			reply(lan, 1);
			keys(LEFT_SOFT, DOWN, FIRE);
			assertNotNull(dialogText()); // invited
			DataInputStream text = reply(lan, 0);
			// In the id-0 message, one more byte comes before the UTF text of the invite.
			text.skipBytes(1);
			assertEquals("tester mời bạn vào chơi Poker", text.readUTF());
		}
		keys(LEFT_SOFT, LEFT_SOFT, FIRE); // random table
		table();
		Session s = room(0);
		// Entering the first room of the first game sets roomId to 101, and that room's Session
		// lists four tables.
		assertEquals(101, Game.player.roomId);
		assertEquals(4, ((Vector) get(s, "tables")).size());
	}

	@Test
	public void sessionTabsPlayersAndChat() throws Exception {
		Session s = room(0);
		// The tables are cleared by hand, so the four that come back can only have come from the
		// menu's refresh.
		ui(() -> ((Vector) get(s, "tables")).removeAllElements());
		keys(LEFT_SOFT, DOWN, DOWN, DOWN, FIRE); // the menu's refresh
		assertEquals(4, ((Vector) get(s, "tables")).size());
		keys(LEFT_SOFT, FIRE);
		assertTrue(s.menuVisible);
		key(RIGHT_SOFT);
		// Three RIGHTs cross the first row of three tables and go on to the players tab.
		keys(RIGHT, RIGHT, RIGHT); // along the first row of 3 tables, then to the players tab
		assertFalse(s.getItems().isEmpty());
		key(FIRE);
		assertTrue(s.menuVisible);
		key(RIGHT_SOFT);
		key(RIGHT);
		key(FIRE);
		type("xin chao");
		key(LEFT_SOFT);
		await(() -> chat().lastElement().toString().endsWith("tester: xin chao"));
		keys(LEFT_SOFT, FIRE);
		// The menu's first quick message is posted to the chat as "(1)" after the nick.
		await(() -> chat().lastElement().toString().endsWith("tester: (1)"));
		key(LEFT);
		// The player is captured before the keys move away, so the table that opens can be checked
		// for that player's id.
		SearchItem player = (SearchItem) s.getItems().elementAt(s.getList().getSelectedIndex());
		keys(FIRE, DOWN, DOWN, DOWN, FIRE, LEFT_SOFT); // 'Vào bàn chơi', no password
		await(() -> Game.currentScreen instanceof TableScreen);
		assertTrue(((TableScreen) Game.currentScreen).indexOfPlayer(player.id) >= 0); // the player's own table
		table();
	}

	@Test
	public void homeChatOpensTheRoomChatWithItsHistory() throws Exception {
		entry(1);
		assertSame(Session.getInstance(), Game.currentScreen);
		assertEquals(2, ((unnamed.TabPanel) get(Session.getInstance(), "tabs")).getSelectedTab());
		// Home's chat entry opens Session on tab 2 and already shows the room's earlier chat
		// lines.
		assertTrue(chat().toString().contains("hoang: Chào mọi người"));
	}

	@Test
	public void joiningOrWatchingATableShowsTheTable() throws Exception {
		room(0);
		key(FIRE);
		table();
		// The first table is joined with FIRE, and menu item 1 then watches it. Both routes end on
		// TableScreen.
		keys(FIRE, LEFT_SOFT, DOWN, FIRE);
		table();
	}

	@Test
	public void newTableIsMadeAndJoined() throws Exception {
		room(1);
		keys(LEFT_SOFT, DOWN, DOWN, FIRE);
		assertSame(CreateTableScreen.getInstance(), Game.currentScreen);
		key(LEFT_SOFT);
		table();
	}

	@Test
	public void roomMaskWrapsAroundBothWays() throws Exception {
		entry(0);
		key(FIRE);
		// Bits 0, 2 and 11 enable rooms 1, 3 and 12. LEFT from room 1 wraps to 12, RIGHT from 12
		// wraps to 1, and RIGHT from 1 skips room 2 to reach 3.
		ui(() -> Game.roomMask = 1 | 1 << 2 | 1 << 11);
		key(LEFT);
		assertEquals(12, Game.currentRoom);
		key(RIGHT);
		assertEquals(1, Game.currentRoom);
		key(RIGHT);
		assertEquals(3, Game.currentRoom);
		key(RIGHT_SOFT);
		assertEquals(3, ((Vector) get(GameLobby.getInstance(), "games")).size());
		// roomMask is static and is shared with later tests, so all twelve bits are set again.
		ui(() -> Game.roomMask = 0xfff);
	}

	@Test
	public void vipRoomAsksForActivationWhichStaysUnpaid() throws Exception {
		entry(0);
		// The fourth room is the VIP room, which asks for activation first. The activation attempt
		// is answered as unpaid.
		keys(FIRE, DOWN, DOWN, DOWN, FIRE);
		assertTrue(dialogText().startsWith("Bạn phải kích hoạt mới có thể vào phòng VIP"));
		key(LEFT_SOFT);
		assertEquals("Kích hoạt chưa thành công: chưa thanh toán", dialogText());
		key(LEFT_SOFT);
		assertSame(RoomScreen.getInstance(), Game.currentScreen);
	}

	@Test
	public void passwordTableAsksForThePassword() throws Exception {
		Session s = room(0);
		keys(RIGHT, FIRE);
		// The second table has a password, so FIRE opens a password prompt instead of joining.
		assertEquals("Mật khẩu bàn chơi:", s.inputPrompt);
		type("9");
		key(LEFT_SOFT);
		await(() -> "Sai mật khẩu bàn chơi".equals(dialogText()));
		keys(LEFT_SOFT, FIRE);
		type("123");
		key(LEFT_SOFT);
		table();
	}

	@Test
	public void emptyTableListAsksToChooseATable() throws Exception {
		// The second room has no tables, so both FIRE and the menu's join answer with the same
		// prompt.
		Session s = room(1);
		key(FIRE);
		assertEquals("Vui lòng chọn bàn chơi", dialogText());
		keys(LEFT_SOFT, LEFT_SOFT, FIRE);
		assertEquals("Vui lòng chọn bàn chơi", dialogText());
		key(LEFT_SOFT);
		// With the players list emptied, FIRE on that tab opens no menu and the selected tab stays
		// 1.
		ui(() -> s.getItems().removeAllElements());
		keys(RIGHT, FIRE);
		assertEquals(1, ((unnamed.TabPanel) get(s, "tabs")).getSelectedTab());
		assertFalse(s.menuVisible);
	}
}
