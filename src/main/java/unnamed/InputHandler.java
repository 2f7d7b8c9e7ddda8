package unnamed;

/** Something that takes key codes and says whether it used them. */
public interface InputHandler {
	boolean onKey(int key);
}
