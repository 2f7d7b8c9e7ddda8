package unnamed;

import vn.com.garvador.bigone.Game;
import vn.com.garvador.bigone.Home;

/** Home's social entry: asks for the first guild page of a filter; its reply shows GuildListScreen. */
public final class SocialNetwork {

	private static SocialNetwork instance;

	public static SocialNetwork getInstance() {
		if (instance == null) {
			instance = new SocialNetwork();
		}
		return instance;
	}

	/** guildType 1 lists all guilds, 2 the player's own. */
	public void open(int guildType) {
		GuildListScreen.getInstance().setParent(Home.getInstance());
		Game.sendRequest(Home.getInstance(), 115, true,
				new Object[]{new Integer(0), new Byte((byte) 0), new Byte((byte) 1),
					new Byte((byte) guildType), "", new Integer(-1)});
	}
}
