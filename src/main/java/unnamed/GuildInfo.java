package unnamed;

/** One guild of a list page (reply 115); joinState 1 means the player is a member. */
public final class GuildInfo {
	public int id, memberCount, leaderId, level, points, rank, joinState, icon;
	public String name, leaderName, description;
}
