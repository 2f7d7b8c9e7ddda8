/* Where the player is headed: the table being watched and the names of the games 1..12. */
package vn.com.garvador.bigone;

public final class NavigationState
{
	/** The table watched (menu 'Xem bàn'), -1 when joining one. */
	public static int watchedTableId = -1;

	private static final String[] NAMES = {"Poker", "Tiến lên", "Phỏm", "Xì tố", "Mậu binh", "Ba cây",
			"Liêng", "Sâm", "Xì dách", "Tá lả", "Cờ tướng", "Cờ caro"};

	public static String getRoomName(int room)
	{
		return room >= 1 && room <= 12 ? NAMES[room - 1] : "";
	}
}
