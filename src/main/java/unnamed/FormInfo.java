package unnamed;

/** A top-up form from the server: its field names and per-field rules (see StringUtil.split). */
public final class FormInfo {
	public short id;
	public String fieldNames, fieldRules, title;
	/** 0 checks each field by its rule; any other value checks only that fields are filled. */
	public int validationMode;
}
