package unnamed;

/** A friend request sent to the player, as the server lists it. */
public final class FriendRequestData {
	public int userId, level, avatarId;
	public String userName, message;
}
