/*
 * Small string helpers for blank tests, null-to-empty, uppercase hex encoding of bytes, and
 * first-character case changes.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class StringUtils {

	public static final String LINE_SEPARATOR = System.getProperty("line.separator");

	private static final String[] EMPTY_STRINGS = new String[0];

	public static String nullToEmpty(String string) {
		return string == null ? "" : string;
	}

	public static boolean isBlank(String string) {
		// trim removes leading and trailing characters up to the space character, so strings made
		// only of tabs or newlines count as blank.
		return string == null || string.trim().length() == 0;
	}

	private static final byte[] HEX_DIGITS = {
			'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
	};

	/**
	 * Converte array di byte in stringa esandecimale ASCII.
	 *
	 * @param data
	 * @return stringa esadecimale
	 */
	public static String toHex(byte[] data) {
		Preconditions.checkNotNull(data);
		byte[] hexData = new byte[data.length * 2];
		int i = 0;
		for (byte b : data) {
			// Masking with 0xff turns a negative byte into 0..255 before shifting. For example,
			// bytes 0x1F and 0xA0 give 1FA0, two characters per byte, and an empty array gives an
			// empty string.
			int ib = b & 0xff;
			hexData[i++] = HEX_DIGITS[ib >>> 4];
			hexData[i++] = HEX_DIGITS[ib & 0xf];
		}
		try {
			return new String(hexData, "US-ASCII");
		} catch (UnsupportedEncodingException e) {
			// non dovrebbe accadere
			throw new RuntimeException(e);
		}
	}

	public static String capitalize(String s) {
		Preconditions.checkNotNull(s);
		int size = s.length();
		switch (size) {
			case 0:
				break;
			case 1:
				// Only the first character changes, to title case: hello becomes Hello and the
				// rest is kept as is.
				s = String.valueOf(Character.toTitleCase(s.charAt(0)));
				break;
			default:
				s = new StringBuilder(size).append(Character.toTitleCase(s.charAt(0))).append(s.substring(1)).toString();
		}
		return s;
	}

	public static String uncapitalize(String s) {
		Preconditions.checkNotNull(s);
		int size = s.length();
		switch (size) {
			case 0:
				break;
			case 1:
				s = String.valueOf(Character.toLowerCase(s.charAt(0)));
				break;
			default:
				s = new StringBuilder(size).append(Character.toLowerCase(s.charAt(0))).append(s.substring(1)).toString();
		}
		return s;
	}
}
