/*
 * Parses one delimited text record into an on/off flag, a single-digit level, a two-part label and
 * a map from each key to its list of values. parse must run before getValues, which returns null
 * for an unknown key. The keys Vector keeps keys in the order found. enabled and level are static,
 * so every instance shares them.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class DataParser {

    public String label = null;
    public static boolean enabled = false;
    public static int level;
    public Vector keys = null;
    private Hashtable entries = null;
    private String currentKey = null;

    public final Vector getValues(String key) {
        return (Vector) entries.get(key);
    }

    public final void parse(String data) {
        entries = new Hashtable();
        keys = new Vector();

        int separatorCount = 0;
        int pos = 0;
        int start = 0;
        int firstSeparator = 0;
        int secondSeparator = 0;
        int end = 0;

        char ch;

        // Any first character other than '0' sets enabled.
        if ((ch = data.charAt(0)) == '0') {
            enabled = false;
        } else {
            enabled = true;
        }

        // Subtracting 48 turns the ASCII digit at index 2 into its value, so '3' gives 3.
        level = data.charAt(2) - 48;

        for (pos = 0; pos < data.length(); pos++) {
            if ((ch = data.charAt(pos)) == '\u00a6') {
                separatorCount++;

                if (separatorCount == 1) {
                    firstSeparator = pos;
                }

                if (separatorCount == 2) {
                    secondSeparator = pos;
                    break;
                }

            }
        }

        // Needs two '¦' separators; with fewer, firstSeparator stays 0 and substring(4, 0) throws.
        // For "1x3xAB¦CD¦k:v1¡v2|m:w" the label is "AB CD".
        label = data.substring(4, firstSeparator) + " " + data.substring(firstSeparator + 1, secondSeparator);
        pos++;

        int length = data.length();
        start = pos;

        for (; pos < length; pos++) {
            if ((ch = data.charAt(pos)) == ':') {
                currentKey = data.substring(start, pos);
                keys.addElement(currentKey);
                start = pos + 1;
            } else {
                boolean inKey = false;

                // A '¡', a '|' or the last character starts the value scan, which begins again
                // from start rather than from pos. In the example, reaching the '¡' after v1
                // collects "v1" and "v2" for key k and stops at '|'. Key m then gets ["w"] from
                // the final character.
                inKey |= ch == '\u00a1';
                inKey |= ch == '|';
                inKey |= pos == length - 1;

                if (inKey) {
                    Vector values = new Vector();
                    end = start;

                    while (end < length) {

                        if (data.charAt(end) == '\u00a1') {
                            values.addElement(data.substring(start, end));
                            start = end + 1;
                        } else if (end == length - 1) {
                            values.addElement(data.substring(start, end + 1));

                            break;
                        } else if (data.charAt(end) == '|') {

                            values.addElement(data.substring(start, end));

                            break;
                        }
                        end++;
                    }

                    start = end + 1;
                    // resume scanning right after the consumed values
                    pos = end;
                    entries.put(currentKey, values);
                }
            }
        }
    }
}
