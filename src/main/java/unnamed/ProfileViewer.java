package unnamed;

import javax.microedition.lcdui.Graphics;

import vn.com.garvador.bigone.BaseScreen;
import vn.com.garvador.bigone.Game;
import vn.com.garvador.bigone.Selector;

/**
 * Opens a player's profile (Selector, request 69) for a listener screen and is the profile's
 * way back: shown when the user leaves the profile, it shows the listener and calls its onResult.
 */
public final class ProfileViewer extends BaseScreen {
	private static ProfileViewer instance;
	private ResultListener listener;
	private int userId;

	public static ProfileViewer getInstance() {
		if (instance == null) {
			instance = new ProfileViewer();
		}
		return instance;
	}

	public void setListener(ResultListener listener) {
		this.listener = listener;
	}

	/** Only userId is used; the other arguments carry nothing the profile needs here. */
	public static void show(int userId, int table, Object owner, byte room, boolean edit, Object data, byte mode) {
		ProfileViewer viewer = getInstance();
		viewer.userId = userId;
		Selector.getInstance().setParent(viewer);
		Game.sendRequest((BaseScreen) viewer.listener, 69, true, new Object[] {new Integer(userId)});
	}

	public void onShow() {
		Game.showScreen((BaseScreen) listener, 2);
		listener.onResult(userId, null);
	}

	public void paint(Graphics g) {
	}
}
