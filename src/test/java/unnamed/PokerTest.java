/*
 * Tests PokerScreen in two ways. The first test plays a live round reached by keys from Home and
 * waits on the screen's fields. The second test seats hand-built players and calls PokerScreen's
 * hooks directly inside one UI-thread block, feeding server updates as a player id, a flag mask
 * and a byte payload. The helpers read and write private fields by name, build Player data arrays
 * and pack ints into payloads with Util.toBytes.
 */
package unnamed;

import static org.junit.Assert.*;
import static vn.com.garvador.bigone.TestSupport.*;

import java.util.Vector;

import org.junit.Test;

import vn.com.garvador.bigone.Game;
import vn.com.garvador.bigone.Player;
import vn.com.garvador.bigone.Session;

/** Poker: a round at the table through PokerScreen and the stand-in, and the rules PokerScreen rests on. */
public class PokerTest {
	static void set(Object o, String name, Object value) {
		try {
			// Reflection errors are rethrown unchecked so that set can be called inside the
			// lambdas given to ui.
			field(o, name).set(o, value);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static Vector players(Object s) {
		return (Vector) get(s, "players");
	}

	static Player seat(Object s, int k) {
		return (Player) players(s).elementAt(k);
	}

	static int num(Object o, String name) {
		return ((Number) get(o, name)).intValue();
	}

	static int size(Object s, String vectors) {
		// Adds up the sizes of the inner Vectors of a Vector of Vectors. For example, piles for
		// seats holding 2, 2, 2 and 0 cards give 6.
		int n = 0;
		for (Object v : (Vector) get(s, vectors))
			n += ((Vector) v).size();
		return n;
	}

	static Player player(int id, int total, int active, int... cards) {
		// Lays out data as the screen reads it. Bytes 0–3 hold the total, byte 4 the active flag,
		// byte 9 the card count and bytes 10 onward the cards, with bytes 5–8 left at zero. For
		// example, player(me, 300, 1, 5, 9) gives 12 bytes with data[9] = 2, data[10] = 5 and
		// data[11] = 9.
		Player p = new Player();
		p.id = id;
		p.data = new byte[10 + cards.length];
		System.arraycopy(Util.toBytes(total), 0, p.data, 0, 4);
		p.data[4] = (byte) active;
		p.data[9] = (byte) cards.length;
		for (int k = 0; k < cards.length; k++)
			p.data[10 + k] = (byte) cards[k];
		return p;
	}

	static byte[] bytes(int... ints) {
		// Each int adds its four Util.toBytes bytes to the end by copying into a new array, so
		// bytes(100, me) is 8 bytes: the amount and then the id.
		byte[] b = new byte[0];
		for (int i : ints) {
			byte[] c = new byte[b.length + 4];
			System.arraycopy(b, 0, c, 0, b.length);
			System.arraycopy(Util.toBytes(i), 0, c, b.length, 4);
			b = c;
		}
		return b;
	}

	@Test
	public void aWholeRoundFromTheRoomToTheHandLabels() throws Exception {
		home();
		keys(UP, UP, UP, LEFT, LEFT, LEFT, FIRE, FIRE, FIRE); // Trò chơi, Poker, its first room
		key(FIRE); // the first table
		PokerScreen s = PokerScreen.getInstance();
		// Waits until the table screen is current and gameState reaches 1, then until the turn is
		// seat 0 and no reply is pending.
		await(() -> Game.currentScreen == s && num(s, "gameState") == 1);
		await(() -> num(s, "currentTurn") == 0 && !(Boolean) get(s, "waiting"));
		int rounds = num(s, "roundCount");
		key(FIRE);
		assertTrue(((String) get(s, "inputPrompt")).matches("Cược \\(\\d+-> \\d+\\):"));
		// Five CLEARs empty the input's prefilled amount before 500 is typed.
		keys(CLEAR, CLEAR, CLEAR, CLEAR, CLEAR);
		type("500");
		key(LEFT_SOFT);
		await(() -> seat(s, 0).message.equals("Tố: 500$"));
		await(() -> num(s, "roundCount") > rounds && num(s, "currentTurn") == 0 && !(Boolean) get(s, "waiting"));
		// Setting countdownMs to 1 runs out the turn's time, so the screen folds seat 0 on its own
		// and data[1] drops to 0.
		ui(() -> set(s, "countdownMs", 1)); // the turn runs out: the automatic fold
		await(() -> num(s, "gameState") == 2);
		assertEquals(0, seat(s, 0).data[1]);
		// The pot is the sum of the per-seat totals. It must match both grandTotal and the label
		// text, and all seats but one must carry a hand label.
		int pot = 0, labels = 0;
		for (int k = 0; k < players(s).size(); k++) {
			pot += ((Integer) ((Vector) get(s, "totals")).elementAt(k)).intValue();
			labels += seat(s, k).label.length() > 0 ? 1 : 0;
		}
		assertEquals(pot, num(s, "grandTotal"));
		assertEquals(pot + "$", get(s, "totalLabel"));
		assertEquals(players(s).size() - 1, labels);
		keys(LEFT_SOFT, DOWN, DOWN, DOWN, DOWN, FIRE); // Rời bàn
		assertSame(Session.getInstance(), Game.currentScreen);
	}

	@Test
	public void dealBetFoldRaiseOffAndLeavingFollowTheFlags() throws Exception {
		start();
		int me = Game.player.id;
		PokerScreen s = new PokerScreen();
		// The fourth player has no data array and is given only an id. It should stay without
		// cards in the piles and the hands.
		Player[] p = {player(me, 300, 1, 5, 9), player(1, 500, 1, -1, 13), player(2, 200, 1, -1, 20), new Player()};
		p[3].id = 3;
		ui(() -> {
			s.resetState();
			for (Player q : p)
				s.addPlayer(q, q.data);
			s.initRound();
			s.onActivate();
			// Each advanceDeal(200) step may add at most one card, and n keeps the count from
			// before the step. The loop stops when dealPending clears.
			for (int n = 0; (Boolean) get(s, "dealPending"); n = size(s, "piles")) {
				s.advanceDeal(200);
				assertTrue(size(s, "piles") <= n + 1); // one card at a time
			}
			assertEquals(6, size(s, "piles"));
			assertEquals(true, get(s, "raiseAllowed")); // each round starts with raising allowed
			s.onServerUpdate(2, 1 | 32, bytes(0, me), -1); // tickets no table has
			assertEquals("Theo: 0$", p[2].message);
			s.openRaisePrompt();
			assertEquals("Cược (200-> 200):", get(s, "inputPrompt"));
			// Flags 1, 8 and 16 with amount 100 show an all-in message and switch raising off.
			s.onServerUpdate(1, 1 | 8 | 16, bytes(100, me), -1);
			assertEquals("Tố hết: 100$", p[1].message);
			assertEquals(false, get(s, "raiseAllowed")); // the centre key calls the difference
			// Sending input sets waiting until the server answers.
			s.onInput("7");
			assertEquals(true, get(s, "waiting"));
			// Flag 2 marks player 1 out: the active byte is cleared and the first card of that
			// seat's pile shows rank -1.
			s.onServerUpdate(1, 2, bytes(2), -1);
			assertEquals(0, p[1].data[4]);
			assertEquals(-1, num(((Vector) ((Vector) get(s, "piles")).elementAt(1)).elementAt(0), "rank"));
			s.onServerUpdate(me, 1 | 32 | 64, new byte[] {0, 0, 1, 44, 0, 0, 0, 2, 30, 31}, -1);
			assertEquals(2, num(s, "currentTurn"));
			assertEquals(1400, num(s, "grandTotal"));
			assertEquals(600, ((Vector) get(s, "totals")).elementAt(0));
			Vector hands = (Vector) get(s, "hands");
			// Hand cards are compared as rank * 4 + suit. The last card dealt to seat 2 must code
			// to 30, and seat 0 now holds three cards.
			assertEquals(30, num(((Vector) hands.elementAt(2)).lastElement(), "rank") * 4 + num(((Vector) hands.elementAt(2)).lastElement(), "suit"));
			assertEquals(3, ((Vector) hands.elementAt(0)).size());
			assertEquals(0, ((Vector) hands.elementAt(3)).size());
			// Player 1 leaves and the next-turn payload names player 2. Player 2 now sits at index
			// 1, so the turn is found by id rather than by the old seat.
			s.removePlayer(1, 1, bytes(2));
			assertEquals(1, num(s, "currentTurn")); // the turn found again by id
			set(s, "countdown", 5);
			// When the turn holder leaves, the turn passes to seat 0 and countdown restarts from 5
			// to 20. totals shrinks along with the seats.
			s.removePlayer(2, 1, bytes(me)); // the turn holder leaves: the turn is mine, its time starts again
			assertEquals(0, num(s, "currentTurn"));
			assertEquals(20, num(s, "countdown"));
			assertEquals(2, ((Vector) get(s, "totals")).size());
			p[0].data[4] = 0; // nobody left in the hand above: the call is clamped to 0
			set(s, "waiting", false);
			s.openRaisePrompt();
			assertEquals("Cược (0-> 0):", get(s, "inputPrompt"));
			s.addPlayer(p[1], p[1].data);
			// A next-turn id of -1 leaves currentTurn at -1, so no seat holds the turn.
			s.removePlayer(3, 1, bytes(-1)); // nobody's turn: the round waits
			assertEquals(-1, num(s, "currentTurn"));
			s.removePlayer(1, 1, bytes(-1)); // a player leaves the waiting round
			assertEquals(1, players(s).size());
		});
	}
}
