package unnamed;

/** Told when a TabPanel switches tabs. */
public interface TabListener {
	void onChange(int index);
}
