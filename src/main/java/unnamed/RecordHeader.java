/*
 * Holds the fields of a 14-byte record header. It exposes the prefix as a UTF-8 string, the kind
 * byte, and a number built from two decimal digits per byte. toBytes lays out prefix bytes 0-2,
 * then kind, three stamp bytes, two flag bytes and five number bytes.
 */
package unnamed;

public final class RecordHeader {

    private byte[] prefix;
    private byte kind;
    private byte[] stamp;
    private byte[] flags;
    private byte[] numberBytes;

    public RecordHeader() {
        kind = -1;
        stamp = new byte[]{0, 0, 0};
        flags = new byte[]{0, 0};
        numberBytes = new byte[]{0, 0, 0, 0};
    }

    public RecordHeader(byte[] prefix, byte kind, byte[] stamp, byte[] flags, byte[] numberBytes) {
        this.prefix = prefix;
        this.kind = kind;
        this.stamp = stamp;
        this.flags = flags;
        this.numberBytes = numberBytes;
    }

    public final String getPrefix() {
        // Any decoding failure, including a null prefix, returns an empty string.
        try {
            return new String(prefix, "UTF-8");
        } catch (Exception ex) {
            return "";
        }
    }

    public final byte getKind() {
        return kind;
    }

    public final int getNumber() {
        try {
            int i = 0;

            String digits = "";

            // Each byte becomes two decimal digits, so bytes 1, 23, 0, 4, 5 give "0123000405" and
            // then 123000405. An out-of-range index or a digit string beyond int range is caught
            // and yields 0.
            for (i = 0; i < 5; ++i) {
                byte value;
                if ((value = numberBytes[i]) == 0) {
                    digits += "00";
                } else if (value < 10) {
                    digits += "0" + value;
                } else {
                    digits += value;
                }
            }

            return Integer.parseInt(digits);
        } catch (Exception exception) {
            return 0;
        }
    }

    public final byte[] toBytes() {
        try {
            // Any missing element, such as a null prefix or a short array, is caught and yields an
            // empty array.
            byte[] data = new byte[14];
            data[0] = prefix[0];
            data[1] = prefix[1];
            data[2] = prefix[2];
            data[3] = kind;
            data[4] = stamp[0];
            data[5] = stamp[1];
            data[6] = stamp[2];
            data[7] = flags[0];
            data[8] = flags[1];
            data[9] = numberBytes[0];
            data[10] = numberBytes[1];
            data[11] = numberBytes[2];
            data[12] = numberBytes[3];
            data[13] = numberBytes[4];

            return data;
        } catch (Exception exception) {
            return new byte[0];
        }
    }
}
