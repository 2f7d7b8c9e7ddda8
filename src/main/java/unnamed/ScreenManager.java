package unnamed;

import vn.com.garvador.bigone.Game;
import vn.com.garvador.bigone.Home;

/** Goes back to one of the main screens by number; 2 is Home. */
public final class ScreenManager {

	private static ScreenManager instance;

	public static ScreenManager getInstance() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	public void switchTo(int screen) {
		if (screen == 2) {
			Game.showScreen(Home.getInstance(), 2);
		}
	}
}
