package unnamed;

/** A friend of the player, as the server lists it; status 1 is online. */
public final class MemberData {
	public int userId, level, status, avatarId;
	public String userName;
}
