package unnamed;

import java.util.Vector;

public final class StringUtil {

	/**
	 * Splits text at every occurrence of separator. Empty parts are kept, so "a¡¡b" gives three
	 * parts; trim removes the white space around each part.
	 */
	public static String[] split(String text, String separator, boolean trim) {
		Vector parts = new Vector();
		int start = 0;
		int pos;
		// The separator must not be empty.
		while ((pos = text.indexOf(separator, start)) >= 0) {
			parts.addElement(text.substring(start, pos));
			start = pos + separator.length();
		}
		// The last part is added even when empty: "a¡" gives "a" and "", and text without the
		// separator gives one part.
		parts.addElement(text.substring(start));

		String[] result = new String[parts.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = (String) parts.elementAt(i);
			if (trim) {
				result[i] = result[i].trim();
			}
		}
		return result;
	}
}
