/**
 * Sine and cosine for 256 steps a turn, in 8-bit fixed point (256 = 1.0), read from TrigTable.
 */
public final class Trig {

	public static int sin(int angle) {
		// Example: sin(64), a quarter turn, is 256.
		return TrigTable.sin(angle << 8) >> 7;
	}

	public static int cos(int angle) {
		return TrigTable.cos(angle << 8) >> 7;
	}

	/**
	 * Undoes the 10/256 world-to-pixel scale.
	 */
	public static int toWorldUnits(int pixels) {
		// Example: 10 pixels is 2560 / 10 = 256; the division truncates.
		return (pixels << 8) / 10;
	}
}
