package unnamed;

/** A command the server offers for a list (request 91). */
public final class CommandOption {
	public int id;
	public String label;
}
