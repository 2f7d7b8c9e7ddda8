package unnamed;

/** One room of a game as the server lists it (reply 2). */
public final class RoomInfo {
	public int id, type, players, capacity, status;
	public byte group;
}
