/*
 * Covers the player screens reached from a room's menu and from Home's grid, against GameServer's
 * seeded accounts hoang (level 12), minh (7), lan (20, offline) and tuan (3). Each test starts
 * from home(), through openRequest or openHome, and moves through menus by counted key presses. It
 * then checks screen singletons, paging fields or dialog texts that match the server's replies.
 */
package vn.com.garvador.bigone;

import static org.junit.Assert.*;
import static vn.com.garvador.bigone.TestSupport.*;



import org.junit.Test;

/** Top players, search, the player row's choices, the player's info and rankings. */
public class PlayersTest {

	/** Home, the first game, its room list, then the menu's top players. */
	private static Request openRequest() throws Exception {
		openHome(0);
		key(FIRE);
		assertTrue(Game.currentScreen instanceof RoomScreen);
		keys(LEFT_SOFT, DOWN, DOWN, FIRE);
		assertSame(Request.getInstance(), Game.currentScreen);
		return Request.getInstance();
	}

	@Test
	public void topPlayersPageMyPlaceFilterAndSearch() throws Exception {
		Request r = openRequest();
		// Top players come back 4 a page, richest first and only online while showAll is off; the
		// tester is logged in, so the page is never empty.
		assertTrue(r.getItems().size() > 0);
		keys(LEFT_SOFT, DOWN, FIRE);
		assertEquals(1, r.page);
		keys(LEFT_SOFT, DOWN, DOWN, FIRE);
		assertTrue(dialogText(), dialogText().startsWith("Bạn đứng thứ "));
		// The first LEFT_SOFT closes the rank dialog and the second opens the menu again.
		keys(LEFT_SOFT, LEFT_SOFT, DOWN, DOWN, DOWN, FIRE);
		assertTrue(r.showAll);
		assertEquals(0, r.page);
		key(RIGHT_SOFT);
		assertTrue(Game.currentScreen instanceof RoomScreen);
	}

	@Test
	public void searchChecksBoundsThenShowsTheServersMatches() throws Exception {
		openRequest();
		keys(LEFT_SOFT, DOWN, DOWN, DOWN, DOWN, FIRE, FIRE);
		edit("n");
		keys(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, FIRE);
		// The first submit is refused with a dialog of empty text.
		assertEquals("", dialogText());
		keys(LEFT_SOFT, UP, UP, UP, UP, UP, FIRE);
		edit("20");
		keys(DOWN, FIRE);
		edit("15");
		keys(DOWN, DOWN, DOWN, DOWN, FIRE);
		// A lower level bound of 20 above the upper 15 is refused the same way.
		assertEquals("", dialogText());
		keys(LEFT_SOFT, UP, UP, UP, UP, UP, FIRE);
		edit("1");
		keys(DOWN, DOWN, DOWN, DOWN, DOWN, FIRE);
		SearchResultScreen s = SearchResultScreen.getInstance();
		assertSame(s, Game.currentScreen);
		assertEquals(3, s.getItems().size()); // hoang 12, minh 7, tuan 3; not lan 20
		keys(LEFT_SOFT, FIRE);
		assertSame(SearchScreen.getInstance(), Game.currentScreen);
		key(FIRE);
		key(RIGHT_SOFT);
		assertSame(SearchScreen.getInstance(), Game.currentScreen);
		key(RIGHT_SOFT);
		assertSame(Request.getInstance(), Game.currentScreen);
	}

	@Test
	public void playerRowViewsChallengesRepliesAndJoins() throws Exception {
		Request r = openRequest();
		keys(FIRE, FIRE);
		assertSame(Selector.getInstance(), Game.currentScreen);
		key(RIGHT_SOFT);
		assertSame(r, Game.currentScreen);
		keys(FIRE, DOWN, FIRE);
		type("choi khong");
		key(LEFT_SOFT);
		assertTrue(dialogText(), dialogText().startsWith("Đã gửi tới "));
		// GameServer accepts a reply only from a player whom the other side challenged. Here the
		// tester made the challenge, so none is found.
		keys(LEFT_SOFT, FIRE, DOWN, DOWN, FIRE);
		type("ok");
		key(LEFT_SOFT);
		assertTrue(dialogText(), dialogText().startsWith("Không có lời thách đấu từ "));
		keys(LEFT_SOFT, FIRE, DOWN, DOWN, DOWN, FIRE);
		assertTrue(r.inputVisible);
		assertEquals(ActionTask.TABLE_PASSWORD, r.inputType);
		// The join sends the row's player id, which GameServer turns into that player's table, so
		// the empty password goes through.
		key(LEFT_SOFT);
		assertFalse(r.inputVisible);
		await(() -> Game.currentScreen instanceof TableScreen && ((TableScreen) Game.currentScreen).currentTurn == 0); // the player's table, its round up to my turn
	}

	@Test
	public void homeShowsMyInfoAndPagedRankings() throws Exception {
		openHome(3);
		assertSame(Display.getInstance(), Game.currentScreen);
		key(RIGHT_SOFT);
		assertSame(Home.getInstance(), Game.currentScreen);
		openHome(6);
		RankScreen rank = RankScreen.getInstance();
		assertSame(rank, Game.currentScreen);
		// Rankings load the first tab on opening and the second only when the view switches to it.
		assertTrue(rank.firstLoaded);
		assertFalse(rank.secondLoaded);
		key(RIGHT);
		assertTrue(rank.secondLoaded);
		// The menu's second entry asks for the next page of 4, and its first entry goes back one
		// page.
		keys(LEFT_SOFT, DOWN, FIRE);
		assertEquals(1, rank.secondPage);
		keys(LEFT_SOFT, FIRE);
		assertEquals(0, rank.secondPage);
		key(RIGHT_SOFT);
		assertSame(Home.getInstance(), Game.currentScreen);
	}
}
