package unnamed;

/** Row heights of the friend-request and member lists. */
public final class RowMetrics {
	public static int requestRowHeight = 36;
	public static int memberRowHeight = 36;
}
