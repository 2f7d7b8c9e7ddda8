package unnamed;

/** Told when a list's or grid's selection moves. */
public interface ListListener {
	void onItemChanged(int index);
}
