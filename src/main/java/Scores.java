/*
 * Keeps the highest value submitted for each board in a Hashtable held by a single, lazily created
 * instance.
 */
import java.util.Hashtable;

/**
 * The best value submitted to each board, for this run.
 */
public final class Scores {

	private static Scores instance;
	private final Hashtable best = new Hashtable();

	public static Scores getInstance() {
		if (instance == null) {
			instance = new Scores();
		}
		return instance;
	}

	public void submit(int board, int value) {
		// A board with no submission reads 0, so values of 0 or less are never stored.
		if (value > getBest(board)) {
			best.put(new Integer(board), new Integer(value));
		}
	}

	public int getBest(int board) {
		Integer value = (Integer) best.get(new Integer(board));
		return value == null ? 0 : value.intValue();
	}
}
