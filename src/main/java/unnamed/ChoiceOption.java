package unnamed;

/** One choice of Session's table chooser. */
public final class ChoiceOption {
	public int id, iconIndex;
	public String text;
}
