package unnamed;

/** A guild's news (reply 120): the latest texts its members posted. */
public final class GuildNewsScreen extends UserDetailScreen {

	private static GuildNewsScreen instance;

	public static GuildNewsScreen getInstance() {
		if (instance == null) {
			instance = new GuildNewsScreen();
		}
		return instance;
	}
}
