package unnamed;

import java.util.Vector;

/** String helpers CLDC lacks: splitting and word-wrapping. */
public final class StringUtil {
	private StringUtil() {
	}

	/** The parts of s between occurrences of sep; an empty sep gives s as the one part. */
	public static String[] split(String s, String sep) {
		Vector parts = new Vector();
		if (sep.length() == 0) {
			parts.addElement(s);
		} else {
			int start = 0;
			int i;
			while ((i = s.indexOf(sep, start)) >= 0) {
				parts.addElement(s.substring(start, i));
				start = i + sep.length();
			}
			parts.addElement(s.substring(start));
		}
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}

	/**
	 * Breaks s into lines no wider than width in font, at spaces and at line breaks. A word wider
	 * than width gets a line of its own. A null s gives no lines.
	 */
	public static Vector wrap(String s, GameFont font, int width) {
		Vector lines = new Vector();
		if (s == null) {
			return lines;
		}
		String[] paragraphs = split(s, "\n");
		for (int p = 0; p < paragraphs.length; p++) {
			String paragraph = paragraphs[p];
			String line = "";
			int start = 0;
			while (start <= paragraph.length()) {
				int end = paragraph.indexOf(' ', start);
				if (end < 0) {
					end = paragraph.length();
				}
				String word = paragraph.substring(start, end);
				String longer = line.length() == 0 ? word : line + " " + word;
				if (line.length() > 0 && font.stringWidth(longer) > width) {
					lines.addElement(line);
					line = word;
				} else {
					line = longer;
				}
				start = end + 1;
			}
			lines.addElement(line);
		}
		return lines;
	}
}
