package unnamed;

/** One table of a room as the server lists it (replies 3, 11 and 47); passwordFlag 1 = has a password. */
public final class TableData {
	public int id, bet, playerCount, passwordFlag, maxPlayers, status;
	public String name;
}
