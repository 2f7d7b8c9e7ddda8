package unnamed;

/** Checks of values the user types. */
public final class Validator {
	private Validator() {
	}

	/**
	 * A Vietnamese mobile number: digits only, either 0 and 10 or 11 digits in all, or 84 and 11
	 * or 12 digits in all.
	 */
	public static boolean isPhoneNumber(String s) {
		if (!Util.isNumber(s)) {
			return false;
		}
		int length = s.length();
		if (s.startsWith("84")) {
			return length == 11 || length == 12;
		}
		if (s.startsWith("0")) {
			return length == 10 || length == 11;
		}
		return false;
	}
}
