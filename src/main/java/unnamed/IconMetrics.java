package unnamed;

/** The size of the square icons drawn in list rows. */
public final class IconMetrics {
	public static int iconSize = 32;
}
