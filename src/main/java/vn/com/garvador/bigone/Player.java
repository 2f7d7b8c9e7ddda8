/*
 * A player: the logged-in one (Game.player, filled from the login reply) or one seat of a table.
 */
package vn.com.garvador.bigone;

public final class Player
{
	public int id;
	public String name = "";
	public int flags;
	public int avatar;
	public int money;
	public int itemFlags;
	/** The room the user sits in, its type, table and seat. */
	public int roomId, roomType, currentTable, currentSeat;
	/** A seat's place at the table, its dealer/blind marker and the server's data for it. */
	public int seat, marker;
	public byte[] data = new byte[0];
	public String label = "";
	/** A message shown over the seat for messageMs more milliseconds. */
	public String message = "";
	public int messageMs;
}
