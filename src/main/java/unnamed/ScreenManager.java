/*
 * Keeps one static NetClient for the current screen, closing the previous one before each switch
 * and counting switches. Also packs numbers into byte digit pairs.
 */
package unnamed;

public final class ScreenManager {
	public static NetClient current = null;
	public static boolean dirty = false;
	public static int switchCount = 0;
	public static long timestamp = 0L;
	
	public static void setScreen(Screen screen) {
		if (current != null)
			current.close();
		// Each switch creates and connects a fresh client for the given screen.
		current = new NetClient(sms.SMS.netConfig, screen);
		current.connect(screen);
		switchCount++;
	}

	// packs a number of up to ten digits into five two-digit bytes
	public static byte[] packDigits(long number) {
		// 1234567 is padded to "0001234567" and gives 0, 1, 23, 45, 67; any exception yields five
		// zeros.
		try {
			String str = String.valueOf(number);
			int zeroCount = 10 - str.length();
			byte digits[] = new byte[5];

			for (int i = 0; i < zeroCount; ++i) {
				str = "0" + str;
			}

			for (int i = 0; i < 5; ++i) {
				digits[i] = Byte.parseByte(str.substring(i << 1, (i << 1) + 2));
			}

			return digits;
		} catch (Exception ex) {
			return new byte[] { 0, 0, 0, 0, 0 };
		}
	}

}
