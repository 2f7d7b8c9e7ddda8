/*
 * Checks Home's grid, options popup and exit confirmation, and the answers GameServer sends to its
 * feedback, gift and update requests. Each test calls home(), which starts the server and MIDlet
 * once per JVM and puts a fresh Home on screen. key() then waits for the UI thread and any pending
 * reply, so a check right after a key sees the server's answer.
 */
package vn.com.garvador.bigone;

import static org.junit.Assert.*;
import static vn.com.garvador.bigone.TestSupport.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Home, reached as the program reaches it: its grid, popup, exit confirmation and server requests. */
public class HomeTest {

	@Test
	public void gridTitleFollowsSelectionAndPopupOpensAndCloses() throws Exception {
		home();
		Home h = Home.getInstance();
		// Home's grid has 4 columns: RIGHT selects the second entry, and DOWN then selects the one
		// below it, at index 5.
		key(RIGHT);
		assertEquals("Chat", get(h, "title"));
		key(DOWN);
		assertEquals("Cửa hàng", get(h, "title"));
		key(LEFT_SOFT);
		assertTrue(h.menuOpen);
		assertEquals(4, ((java.util.Vector) get(h.optionsMenu, "entries")).size());
		key(RIGHT_SOFT);
		assertFalse(h.menuOpen);
	}

	@Test
	public void backAsksToExitCancelStaysAndOkEndsTheMidlet() throws Exception {
		home();
		key(RIGHT_SOFT);
		assertEquals("Bạn thực sự muốn thoát?", dialogText());
		key(RIGHT_SOFT);
		assertNull(dialogText());
		assertSame(Home.getInstance(), Game.currentScreen);
		key(RIGHT_SOFT);
		// OK is pressed through ui alone, without the sync that key adds afterwards.
		ui(() -> Game.canvas.keyPressed(LEFT_SOFT));
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof Game);
		// Brings the MIDlet back on the test jad so that later tests find Home again.
		restart(null);
	}

	@Test
	public void startLogsInWithTheNickOrSaysTheServerCannotBeReached() throws Exception {
		home();
		assertEquals("tester", Game.player.name);
		assertTrue(Game.player.id > 0 && Game.roomMask != 0);
		java.io.File jad = new java.io.File("target/unreachable.jad");
		// This jad has no nick and names port 1 on this machine, where the test expects no server
		// to answer.
		java.nio.file.Files.write(jad.toPath(), "MIDlet-1: B, , vn.com.garvador.bigone.Game\nserver: 127.0.0.1:1\n".getBytes());
		Game.exit();
		restart(jad.getPath());
		assertEquals("Không thể kết nối máy chủ", dialogText());
		Game.exit();
		restart(null);
	}

	@Test
	public void feedbackGoesToTheServerWhichAnswers() throws Exception {
		home();
		keys(LEFT_SOFT, DOWN, FIRE);
		type("hay qua");
		key(LEFT_SOFT);
		// GameServer adds a running count of all feedback to its thanks, so only the start of the
		// text is compared.
		assertTrue(dialogText(), dialogText().startsWith("Cảm ơn bạn đã góp ý"));
	}

	@Test
	public void giftChecksThePhoneNumberBeforeSending() throws Exception {
		home();
		keys(LEFT_SOFT, FIRE, LEFT_SOFT);
		assertEquals("Vui lòng nhập số điện thoại người nhận", dialogText());
		key(LEFT_SOFT);
		keys(LEFT_SOFT, FIRE);
		type("12345");
		key(LEFT_SOFT);
		assertEquals("Số điện thoại không hợp lệ", dialogText());
		key(LEFT_SOFT);
		keys(LEFT_SOFT, FIRE);
		type("0912345678");
		key(LEFT_SOFT);
		assertTrue(dialogText(), dialogText().contains("0912345678"));
	}

	@Test
	public void updateShowsTheServersAnswer() throws Exception {
		home();
		keys(LEFT_SOFT, DOWN, DOWN, FIRE);
		assertTrue(dialogText(), dialogText().startsWith("Phiên bản"));
	}
}
