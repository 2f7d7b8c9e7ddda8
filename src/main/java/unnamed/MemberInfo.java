package unnamed;

/** One member of a guild's member page (reply 118); id is the membership, userId the player. */
public final class MemberInfo {
	public int id, userId, level, points, avatar;
	public String name, title;
	public boolean online;
}
