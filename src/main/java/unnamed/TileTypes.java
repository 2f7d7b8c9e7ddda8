package unnamed;

/** The tile table: the type of each cell id (1 = solid). */
public class TileTypes {
	public static int[] values = {0, 1, 2};
}
