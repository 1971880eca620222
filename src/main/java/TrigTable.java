/**
 * Computes fixed-point sine and cosine from a 256-entry table that is built on the first call.
 * Entries 0 to 63 come from an incremental rotation, 64 is set to 32768, 65 to 128 mirror the
 * first quarter, and 129 to 255 are the negation of the first half. sin uses the top bits of the
 * angle to pick an entry and interpolates linearly toward the next entry with the low 8 bits.
 * Angle 16384 gives index 64 and fraction 0, so the result is 32768. cos adds a quarter turn.
 */
public final class TrigTable {

	private static int[] sineTable;

	// angle: 65536 units per full turn; result scaled by 32768
	public static final int sin(int angle) {
		if (sineTable == null) {
			sineTable = new int[256];
			int sinValue = 0;
			int cosValue = 32768;
			int i;

			for (i = 0; i < 64; ++i) {
				sineTable[i] = sinValue;
				cosValue -= sinValue * 804 >> 15;
				sinValue += cosValue * 804 >> 15;
			}

			sineTable[i++] = 32768;

			for (; i <= 128; ++i) {
				sineTable[i] = sineTable[64 - (i - 64)];
			}

			while (i < 256) {
				sineTable[i] = -sineTable[i - 128];
				++i;
			}
		}

		int fraction = angle & 255;
		int index = angle >> 8;
		return sineTable[index + 1 & 255] * fraction
				+ sineTable[index & 255] * (256 - fraction) >> 8;
	}

	public static final int cos(int angle) {
		return sin(angle + 16384);
	}
}
