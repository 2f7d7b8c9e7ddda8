package unnamed;

/** Gets control back when a screen opened on its behalf is left. */
public interface ResultListener {
	void onResult(int id, Object data);
}
