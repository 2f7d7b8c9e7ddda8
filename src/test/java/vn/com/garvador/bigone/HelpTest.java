package vn.com.garvador.bigone;

import static org.junit.Assert.*;
import static vn.com.garvador.bigone.TestSupport.*;

import java.io.File;
import java.util.HashMap;


import org.junit.Test;

import unnamed.FileBrowser;

/** Home's guide, news and settings entries, the file browser the settings open. */
public class HelpTest {

	@Test
	public void guideRefusesEmptyTextSendsFeedbackAndGoesBack() throws Exception {
		openHome(8);
		assertTrue(Game.currentScreen instanceof MessageScreen);
		keys(DOWN, FIRE);
		// Submitting before anything is typed raises a dialog instead of sending.
		assertEquals("", dialogText());
		keys(FIRE, UP, FIRE);
		edit("Trò chơi hay");
		// edit fills the text without raising any dialog. The next DOWN and FIRE sends it and the
		// thanks arrive.
		assertNull(dialogText());
		keys(DOWN, FIRE);
		assertTrue(dialogText(), dialogText().startsWith("Cảm ơn bạn đã góp ý"));
		keys(FIRE, RIGHT_SOFT);
		assertSame(Home.getInstance(), Game.currentScreen);
	}

	@Test
	public void newsShowsTheServersNews() throws Exception {
		openHome(7);
		assertSame(NewsScreen.getInstance(), Game.currentScreen);
		// The news body's lines are joined by toString so the server's news text can be searched.
		assertTrue(get(get(NewsScreen.getInstance(), "body"), "lines").toString().contains("Giải đấu Poker"));
		key(RIGHT_SOFT);
		assertSame(Home.getInstance(), Game.currentScreen);
	}

	@Test
	public void settingsChooseAFileInTheBrowserAndKeepIt() throws Exception {
		File root = new File("target/fs/t");
		new File(root, "sub").mkdirs();
		new File(root, "sub/a.txt").createNewFile();
		HashMap<String, String> map = new HashMap<>();
		map.put("fsRoot", new File("target/fs").getAbsolutePath() + "/");
		new org.microemu.cldc.file.FileSystem().registerImplementation(map);
		home();
		// Settings is reached from Home's soft menu and opens MenuBox.
		keys(LEFT_SOFT, DOWN, DOWN, DOWN, FIRE);
		assertSame(MenuBox.getInstance(), Game.currentScreen);
		FileBrowser b = FileBrowser.getInstance();
		key(FIRE);
		// The root lists only t. In t/ and t/sub/, entry 0 goes up a level, as the FIRE from
		// t/sub/ back to t/ shows, so DOWN is needed to reach the next entry.
		loaded(b, "/", 1);
		key(FIRE);
		loaded(b, "t/", 2);
		keys(DOWN, FIRE);
		loaded(b, "t/sub/", 2);
		key(FIRE);
		loaded(b, "t/", 2);
		keys(DOWN, FIRE);
		loaded(b, "t/sub/", 2);
		keys(DOWN, FIRE);
		assertSame(MenuBox.getInstance(), Game.currentScreen);
		assertEquals("file:///t/sub/a.txt", MenuBox.getInstance().file);
		// A fresh MenuBox built on the UI thread reads the same path, so the choice outlives the
		// instance.
		ui(() -> assertEquals("file:///t/sub/a.txt", new MenuBox().file));
		// a directory gone since the listing shows its IOException and an empty list
		key(FIRE);
		loaded(b, "/", 1);
		key(FIRE);
		loaded(b, "t/", 2);
		// The directory is deleted after t/ was listed, so opening it fails inside the loader. The
		// browser then shows a dialog and an empty list.
		new File(root, "sub/a.txt").delete();
		new File(root, "sub").delete();
		keys(DOWN, FIRE);
		await(() -> dialogText() != null);
		assertEquals(0, FileBrowser.getItems(b).size());
		keys(FIRE, RIGHT_SOFT);
		assertSame(MenuBox.getInstance(), Game.currentScreen);
	}

	/** Waits for the loader thread to list path with n entries. */
	private static void loaded(FileBrowser b, String path, int n) throws InterruptedException {
		// The listing counts as loaded only when the path, the item count and the reset selection
		// all match. The check then pauses 100 ms before the next key.
		await(() -> path.equals(FileBrowser.getPath(b)) && FileBrowser.getItems(b).size() == n
				&& FileBrowser.getList(b).getSelectedIndex() == 0);
		Thread.sleep(100);
	}
}
