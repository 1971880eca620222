/*
 * Loads images by id into a shared Hashtable cache, drawing the ids from five fixed tables, one
 * per group, where -1 marks an empty slot. preload fills the cache one page of 300 table positions
 * at a time, and pageCount gives the number of pages for a group. get looks up an id, and unload
 * releases a group's cached entries. The static block finds bounds in group 4's table that preload
 * uses to split a range of positions by game mode.
 */
import java.util.Hashtable;

public final class ImageLibrary {

	private static Hashtable cache = new Hashtable();

	private static final int[][] groupIds;
	
	private static final int modeRangeStart;
	private static final int mode0End;
	private static final int mode1Start;
	private static final int mode1End;
	private static final int mode3Start;
	private static final int mode3End;
	private static final int mode2Start;
	private static final int modeRangeEnd;
	
	/**
	 * Searches group 4's table linearly and returns the first position holding id. It returns -1
	 * when id is -1 or absent.
	 */
	private static int indexOf(int group, int id) {
		int[] ids = groupIds[4];

		for (int i = 0; i < ids.length; ++i) {
			if (id == -1) {
				return -1;
			}

			if (id == ids[i]) {
				return i;
			}
		}

		return -1;
	}
	
	static {
		groupIds = new int[][] {
				new int[0],
				new int[] {655368, 655367, 655369, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
						655370, 655371, 655372, 655373, 655374, -1, -1, -1, -1, -1, -1, -1, -1, 655375, 655376, 655377, -1, -1, -1,
						-1, -1, -1, -1, -1, 655378, 655379, 655380},
				new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 458760, 458762, 458757, 458759},
				new int[] {458826, 458822, 458821, 458825, 458827, 524344, 458818, 458819, 458828, 458817, 458820, 524346, 524391,
						524386, 524383, 524382, 524380, 524385, 524379, 524387, 524381, 524377, 524376, 524378, 458829, 589878,
						458830, 589829, 589825, 458831, 524403, 524404, 524401, 524402, 524323, 524325, 524399, 524400, 589881,
						458833, 458832, 524322, 524428, 524429, 589838, 589839, 524305, -1, 589828, 589845, 524345, 524421, 524420,
						524349, 524348, 524351, 524350, 524347, 524419, 524436, 524432, 524423, 524422, 524430, 589847, 589851,
						589849, 589850, 589855, 589846, 589879, 589880, 589887, 589888, 589884, 458841, 524313, 524307, 524306,
						524310, 524312, 524308, 524311, 524309, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 458804, 524316,
						524328, 524327, 524394, 524398, 458803, 524334, 524336, 458799, 458800, 524392, 458794, 458802, 458801,
						458796, 458795, 458797, 524320, 524335, 524318, 524319, 524372, 524371, 524339, 524338, 524337, 524317,
						524321, 524375, 524373, 524370, 524374, 524397, 524395, 524396, 458798, 524364, 524369, 655388, 655387,
						655382, 524361, 524362, 524357, 524356, 524360, 524366, 524358, 524353, 655391, 655390, 655392, 655394,
						655393},
				new int[] {655395, 458788, 524393, 589826, 458789, 458791, 458805, 458806, 524329, 524330, 524302, 524304, 524297,
						524301, 524289, 524340, 524294, 524300, 524291, 524293, 524290, 524331, 524292, 524303, 524299, 524296,
						524295, 524332, 524298, 589827, 524326, -1, -1, -1, -1, -1, -1, 458790, 524333, 524352, 524384, 524388,
						524390, 524389, -1, -1, 458807, 524433, -1, 458808, -1, 458809, 458810, 458811, 458812, 458813, 458814,
						458815, 458816, 524435, 458824, -1, 458792, 524434, 458834, 458840, 458837, 524359, 524355, 524343, 458823,
						-1, 589831, 589834, 589836, 589835, 589837} };
		
		// With the table as listed these bounds resolve to 5, 9, 10, 15, 16, 21, 22 and 27, which
		// split positions 5 to 27 into mode 0 (5-9), mode 1 (10-15), mode 3 (16-21) and mode 2
		// (22-27).
		modeRangeStart = indexOf(4, 458791);
		mode0End = indexOf(4, 524330);
		mode1Start = indexOf(4, 524302);
		mode1End = indexOf(4, 524340);
		mode3Start = indexOf(4, 524294);
		mode3End = indexOf(4, 524331);
		mode2Start = indexOf(4, 524292);
		modeRangeEnd = indexOf(4, 524332);
		}

	public static int pageCount(int group) {
		// Integer division: a table shorter than 300 gives 1 page, and one of exactly 300 gives 2,
		// the second of which loads nothing.
		return 1 + groupIds[group].length / 300;
	}

	// loads one page of 300 entries; in group 4 only the current mode's part of the mode range is loaded
	public static void preload(int group, int page, int option) {
		// Page p covers positions 300p to 300p+299, cut off at the table's end.
		for (int i = page * 300; i < (page + 1) * 300 && (i < groupIds[group].length); ++i) {
			int id;
			if (i < groupIds[group].length
					&& (id = groupIds[group][i]) != -1) {
				if (group == 4) {
					// continue skips loading and break loads. Positions outside modeRangeStart to
					// modeRangeEnd load in every mode, and a mode value other than 0 to 3 loads
					// the whole range.
					switch (GameMode.current()) {
					case 0:
						if (i < modeRangeStart || i > modeRangeEnd
								|| i >= modeRangeStart && i <= mode0End) {
							break;
						}
						continue;
					case 1:
						if (i >= modeRangeStart && i <= modeRangeEnd && (i < mode1Start || i > mode1End)) {
							continue;
						}
						break;
					case 2:
						if (i >= modeRangeStart && i <= modeRangeEnd && (i < mode2Start || i > modeRangeEnd)) {
							continue;
						}
						break;
					case 3:
						if (i >= modeRangeStart && i <= modeRangeEnd && (i < mode3Start || i > mode3End)) {
							continue;
						}
						break;
					}
				}

				// Hashtable.put replaces an id that is already cached with the freshly loaded
				// entry.
				Integer val = new Integer(id);
				ImageEntry entry = new ImageEntry(ImageLoader.load(id));
				cache.put(val, entry);
			}
		}

	}

	public static void unload(int group) {
		// Groups 0 and 1 are never unloaded, so once preloaded their entries stay cached.
		if (group <= 1) {
			return;
		} else {
			for (int i = 0; i < groupIds[group].length; ++i) {
				int id;
				if ((id = groupIds[group][i]) != -1) {
					ImageEntry entry;
					// Only entries actually in the cache are released; ids never preloaded, or
					// skipped by the mode filter, find nothing.
					if ((entry = (ImageEntry) cache.remove(new Integer(id))) != null) {
						entry.release();
					}
				}
			}

			System.gc();
		}
	}

	public static ImageEntry get(int id) {
		// Returns null for -1 and for any id not currently cached, such as before preload or after
		// unload.
		return id == -1 ? null : (ImageEntry) cache.get(new Integer(id));
	}
}
