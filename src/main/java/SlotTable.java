/*
 * Holds one animation entry per slot, a queue, and four coin pattern rows of six values. The
 * constructor fetches each slot's entry from ImageLibrary and then calls reset, which also serves
 * later to clear the queue and the per-round values.
 */
import java.util.Vector;

public class SlotTable {

	private static final int[] emptySlots = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
		-1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };

	static {
		int[] waitTimes = { 3000, 3000, 3000, 3000, 3000, 1000, 5000,
				3000, 2000, 1500, 4000, 4000, 1000, 1000, 1500, 500, 1000, 1000,
				1000, 3000, 3000 };

		int[] timeLimit = { 80, 40, 40, 5, 250 };
	}

	private ImageEntry[] slots;

	private Vector queue = new Vector();

	int[][] coinPatterns = new int[4][6];
		
	private int[] lastIndex = new int[2];

	public SlotTable(int type) {
		this.slots = new ImageEntry[emptySlots.length];
		
		// ImageLibrary.get returns null for -1, and every emptySlots entry is -1, so each slot
		// stays null and the null check skips setAnimation.
		for (int i = emptySlots.length - 1; i >= 0; --i) {
			this.slots[i] = ImageLibrary.get(emptySlots[i]);
			if (this.slots[i] != null) {
				this.slots[i].setAnimation(0, 1, false);
			}
		}

		this.reset();
	}

	public void reset() {
		for (int i = 0; i < this.coinPatterns.length; ++i) {
			// Only column 2 of each row is cleared; the other five columns keep their values.
			this.coinPatterns[i][2] = 0;
		}

		for (int i = this.lastIndex.length - 1; i >= 0; --i) {
			this.lastIndex[i] = -1;
		}

		this.queue.removeAllElements();
	}
}
