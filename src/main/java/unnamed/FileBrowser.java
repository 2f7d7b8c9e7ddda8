/*
 * One shared browser screen walks directories by its path string. Showing it, or opening a
 * directory, starts a FileListLoader thread for the new path. A selection goes to a FileOpenTask
 * run on the display thread. selectFile passes the full URL to MenuBox before going back.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import vn.com.garvador.bigone.BaseScreen;
import vn.com.garvador.bigone.Game;
import vn.com.garvador.bigone.MenuBox;

/** Browses the phone's files (JSR-75) from the roots; the file chosen goes to MenuBox. */
public final class FileBrowser extends BaseScreen {
	private static FileBrowser instance;
	private final Vector items = new Vector();
	private final ListView list;
	/** "/" lists the roots; else a directory such as "c/photos/". */
	private String path = "/";

	public static FileBrowser getInstance() {
		if (instance == null) {
			instance = new FileBrowser();
		}
		return instance;
	}

	private FileBrowser() {
		list = new ListView(getWidth(), getHeight() - 42, Game.canvas);
		list.setPosition(0, 21);
		setContent(list);
	}

	public static Vector getItems(FileBrowser b) {
		return b.items;
	}

	public static String getPath(FileBrowser b) {
		return b.path;
	}

	/**
	 * Every name is given type 2 here, whatever it is.
	 */
	public static byte getFileType(FileBrowser b, String fileName) {
		return 2;
	}

	public static ListView getList(FileBrowser b) {
		return b.list;
	}

	/** Every showing starts at the roots. */
	public void onShow() {
		path = "/";
		new Thread(new FileListLoader(this)).start();
		super.onShow();
	}

	/** Opens a directory of the current one, or its parent for "..". */
	void openDirectory(String name) {
		if (name.equals("..")) {
			// Searching from length - 2 skips the trailing slash: for "c/photos/" it finds the
			// slash at index 1, giving "c/". A top-level "c/" finds none and returns to "/".
			int i = path.lastIndexOf('/', path.length() - 2);
			path = i < 0 ? "/" : path.substring(0, i + 1);
		} else {
			path = "/".equals(path) ? name : path + name;
		}
		new Thread(new FileListLoader(this)).start();
	}

	void selectFile(String name) {
		MenuBox.getInstance().setFile("file:///" + path + name);
		onBack();
	}

	protected void onSelect() {
		FileItem item = (FileItem) list.getSelectedItem();
		if (item != null) {
			Game.display.callSerially(new FileOpenTask(this, item.name));
		}
	}

	public void onAction() {
		onSelect();
	}

	public void updateCommands() {
		if (!hasOverlay()) {
			setCommands(1, 1, "Chọn", "Trở về");
		} else {
			super.updateCommands();
		}
	}

	public void paint(Graphics g) {
		paintBackground(g);
		paintTitle(g, path);
		list.paint(g);
		paintCommands(g);
		paintDialog(g);
	}
}
