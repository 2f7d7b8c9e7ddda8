package unnamed;

import java.util.Vector;

/** String helpers CLDC lacks: splitting and word-wrapping. */
public final class StringUtil {
	private StringUtil() {
	}

	/**
	 * The parts of s between occurrences of sep. The code's separators are hidden ("" in the source),
	 * so an empty sep means the data names its own: the first character of s separates the parts of
	 * the rest (",2,0,8,12" gives 2, 0, 8, 12); an empty s gives one empty part.
	 */
	public static String[] split(String s, String sep) {
		Vector parts = new Vector();
		if (sep.length() == 0 && s.length() > 0) {
			sep = s.substring(0, 1);
			s = s.substring(1);
		}
		int start = 0;
		int i;
		while (sep.length() > 0 && (i = s.indexOf(sep, start)) >= 0) {
			parts.addElement(s.substring(start, i));
			start = i + sep.length();
		}
		parts.addElement(s.substring(start));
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
