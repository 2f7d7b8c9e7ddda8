/*
 * Drives the guild screens only by key presses and popup-menu picks, then checks the result by
 * reading screen fields by name. Every test begins with open, which starts the app, logs in under
 * a nick, rebuilds Home and walks RIGHT, RIGHT, FIRE to the guild list. The assertions rely on the
 * server's guilds and members: two pages of guilds, guilds named Rồng Vàng, Hổ Xám and Sói Đêm,
 * and the members hoang and tester. pick and option move a menu's selection with DOWN until it
 * reaches the wanted index and then fire it. rowMenu probes which row-menu items can be reached.
 */
package unnamed;

import static org.junit.Assert.*;
import static vn.com.garvador.bigone.TestSupport.*;

import java.util.Vector;


import org.junit.Test;

import vn.com.garvador.bigone.*;

/** Guilds, reached by keys from Home's 'Mạng xã hội' entry, against the stand-in. */
public class GuildsTest {

	@Test
	public void socialEntryShowsTheFirstGuildPage() throws Exception {
		GuildListScreen l = open("tester");
		// The first page holds two entries, and the title shows page 1 of 2.
		assertEquals(2, size(l));
		assertEquals("Bang hội 1/2", get(l, "title"));
		key(RIGHT_SOFT);
		assertSame(Home.getInstance(), Game.currentScreen);
	}

	@Test
	public void listPagesSortsSearchesFiltersAndActs() throws Exception {
		GuildListScreen l = open("tester");
		// However LEFT behaves on the first page, this sequence ends on index 1, the last of the
		// two pages.
		keys(LEFT, RIGHT, RIGHT);
		assertEquals(1, get(l, "pageIndex"));
		assertEquals("Bang hội 2/2", get(l, "title"));
		keys(LEFT, LEFT);
		assertEquals(0, get(l, "pageIndex"));
		// k runs 1 and then -1, so picking sort item 2 twice must flip sortType between the two
		// directions.
		for (int k = 1; k >= -1; k -= 2) {
			option(l, 3);
			pick((PopupMenu) get(l, "menuSort"), 2);
			assertEquals((byte) k, get(l, "sortType"));
		}
		// Row names carry a rank prefix, so the top row reads "1. Rồng Vàng".
		assertEquals("1. Rồng Vàng", get(row(l, 0), "name"));
		// Searching with no text gives a prompt dialog instead of a result. FIRE closes that
		// dialog.
		option(l, 0);
		key(LEFT_SOFT);
		assertEquals("Vui lòng nhập tên bang hội", dialogText());
		key(FIRE);
		option(l, 0);
		type("Hổ");
		key(LEFT_SOFT);
		// The search for "Hổ" narrows the list to the single guild whose name ends in Hổ Xám.
		assertEquals(1, size(l));
		assertTrue(((String) get(row(l, 0), "name")).endsWith("Hổ Xám"));
		option(l, 2);
		assertEquals((byte) 2, get(l, "guildType"));
		option(l, 1);
		key(DOWN);
		// rowMenu leaves the row menu open, so the pick that follows acts on it without firing
		// again.
		assertEquals("1100101", rowMenu(l));
		pick(l, 1);
		assertEquals(1, row(l, 1).joinState);
		key(FIRE);
		// After the join, item 1 can no longer be reached and item 2 can, so the menu follows the
		// row's joinState.
		assertEquals("1010101", rowMenu(l));
		pick(l, 2);
		assertTrue(dialogText().startsWith("Đã rời bang"));
		key(FIRE);
		// The first FIRE closes the leave dialog and the second reopens the row menu for the next
		// pick.
		key(FIRE);
		pick(l, 4);
		assertTrue(Game.currentScreen instanceof GuildNewsScreen);
		key(RIGHT_SOFT);
		key(FIRE);
		pick(l, 6);
		assertSame(Selector.getInstance(), Game.currentScreen);
		key(RIGHT_SOFT);
		option(l, 4);
		key(LEFT_SOFT);
		assertEquals("Kích hoạt chưa thành công: chưa thanh toán", dialogText());
		key(FIRE);
		option(l, 5);
		assertTrue(dialogText().startsWith("Có "));
		key(FIRE);
		option(l, 6);
		type("tốt");
		key(LEFT_SOFT);
		assertTrue(dialogText().startsWith("Cảm ơn"));
		key(FIRE);
		option(l, 7);
		assertSame(Home.getInstance(), Game.currentScreen);
	}

	@Test
	public void membersPostPageAndMemberMenu() throws Exception {
		GuildListScreen l = open("tester");
		// Searching for Rồng narrows the list to Rồng Vàng. The row-menu pick of item 1 then joins
		// it before the members screen opens.
		option(l, 0);
		type("Rồng");
		keys(LEFT_SOFT, FIRE);
		pick(l, 1);
		keys(FIRE, FIRE);
		pick(l, 0);
		GuildMembersScreen m = GuildMembersScreen.getInstance();
		assertSame(m, Game.currentScreen);
		// The first member row reaches items 0, 1, 3, 4 and 6, with item 2 (remove) not reachable.
		assertEquals("1101101", rowMenu(m));
		pick(m, 0);
		assertEquals("hoang", get(MemberInfoScreen.getInstance(), "title"));
		keys(RIGHT_SOFT, FIRE);
		pick(m, 4);
		assertTrue(Game.currentScreen instanceof UserDetailScreen);
		keys(RIGHT_SOFT, FIRE);
		pick(m, 6);
		assertEquals("Đã gửi lời mời kết bạn tới hoang", dialogText());
		// Posting with an empty text is refused with a prompt, and the post then goes through once
		// edit has filled the field.
		keys(FIRE, UP, RIGHT, FIRE);
		assertEquals("Yêu cầu nhập nội dung", dialogText());
		keys(FIRE, LEFT, FIRE);
		edit("Xin chào");
		keys(RIGHT, FIRE);
		assertEquals("Đã đăng tin lên bang Rồng Vàng", dialogText());
		keys(FIRE, DOWN, RIGHT, RIGHT, RIGHT, RIGHT);
		// Four RIGHTs must land on the last page, whatever pageCount the member list has.
		int last = (Integer) get(m, "pageCount") - 1;
		assertEquals(last, get(m, "pageIndex"));
		// On the row for tester, item 2 (remove) becomes reachable and items 4 to 6 drop out.
		assertEquals("1111000", rowMenu(m));
		pick(m, 2);
		key(LEFT_SOFT);
		assertEquals("Đã xóa tester khỏi bang Rồng Vàng", dialogText());
		assertEquals(1, size(m));
		key(FIRE);
		// Option 0 resets the members view to its first page.
		option(m, 0);
		assertEquals(0, get(m, "pageIndex"));
		keys(RIGHT_SOFT, FIRE);
		pick(l, 4);
		// The news screen shown from the list contains the post made above, prefixed with the
		// poster's nick.
		assertTrue(text(GuildNewsScreen.getInstance()).contains("tester: Xin chào"));
	}

	@Test
	public void leaderEditsAndDeletes() throws Exception {
		// Logging in as hoang changes the shared login, so finally restores tester for the tests
		// that follow.
		try {
			GuildListScreen l = open("hoang");
			option(l, 2);
			// For the leader, item 3 (edit) and item 5 (delete) become reachable.
			assertEquals("1001111", rowMenu(l));
			pick(l, 3);
			keys(DOWN, FIRE);
			edit("Bang mạnh");
			key(LEFT_SOFT);
			// The save is answered asynchronously, so the test waits for the dialog instead of
			// asserting at once.
			await(() -> "Đã lưu bang Rồng Vàng".equals(dialogText()));
			key(FIRE);
			key(FIRE);
			pick(l, 3);
			// Reopening the edit screen shows the saved description in fields[1].
			assertEquals("Bang mạnh", ((EditItem[]) get(GuildEditScreen.getInstance(), "fields"))[1].getText());
			key(RIGHT_SOFT);
			option(l, 4);
			// A nick that already owns a guild cannot create another.
			assertEquals("Mỗi nick chỉ được phép tạo 1 bang hội", dialogText());
			key(FIRE);
			option(l, 1);
			keys(RIGHT, DOWN);
			assertEquals("1100111", rowMenu(l));
			pick(l, 5);
			key(LEFT_SOFT);
			assertEquals("Đã xóa bang Sói Đêm", dialogText());
			assertEquals(1, size(l));
		} finally {
			login("tester");
		}
	}

	static void login(String nick) {
		// Request 1 carries the nick, the same login frame GamesTest sends on its own socket
		// through MessageFactory.create(1, {nick}). It is sent on the UI thread.
		ui(() -> Game.sendRequest(null, 1, true, new Object[] {nick}));
		sync();
	}

	static GuildListScreen open(String nick) throws Exception {
		start();
		login(nick);
		ui(Home::resetInstance);
		home();
		keys(RIGHT, RIGHT, FIRE);
		assertSame(GuildListScreen.getInstance(), Game.currentScreen);
		return GuildListScreen.getInstance();
	}

	static int size(BaseScreen s) throws Exception {
		return ((Vector) get(s, "entries")).size();
	}

	static GuildEntry row(BaseScreen s, int k) throws Exception {
		return (GuildEntry) ((Vector) get(s, "entries")).elementAt(k);
	}

	/**
	 * Callers pass GuildNewsScreen as well, which Java only accepts if that screen is a
	 * UserDetailScreen. The body's lines are joined through toString so that contains can search
	 * them.
	 */
	static String text(UserDetailScreen s) throws Exception {
		return get(get(s, "body"), "lines").toString();
	}

	/** Fire on the row; the row menu's items DOWN reaches, 1 for enabled. */
	static String rowMenu(BaseScreen s) throws Exception {
		// Fires on the selected row to open its menu, then presses DOWN seven times and marks each
		// index the selection lands on. Items that DOWN skips stay '0', so "1100101" means it
		// landed on 0, 1, 4 and 6. A menu with more than seven items would overrun the array.
		key(FIRE);
		PopupMenu m = (PopupMenu) get(s, "menu");
		char[] on = "0000000".toCharArray();
		for (int k = 0; k < 7; k++) {
			key(DOWN);
			on[m.selectedIndex] = '1';
		}
		return new String(on);
	}

	static void pick(BaseScreen s, int item) throws Exception {
		pick((PopupMenu) get(s, "menu"), item);
	}

	static void pick(PopupMenu m, int item) {
		// Presses DOWN at most nine times and stops as soon as the item is selected, pressing none
		// if it already is. The assert fails when the item cannot be reached, before FIRE acts on
		// the wrong item.
		for (int k = 0; k < 9 && m.selectedIndex != item; k++)
			key(DOWN);
		assertEquals(item, m.selectedIndex);
		key(FIRE);
	}

	static void option(BaseScreen s, int item) throws Exception {
		// LEFT_SOFT opens the screen's options menu, which is separate from the row menu that
		// pick(BaseScreen, int) reads.
		key(LEFT_SOFT);
		pick((PopupMenu) get(s, "optionsMenu"), item);
	}
}
