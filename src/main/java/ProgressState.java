/**
 * A timed loading: GameMiniApp adds each frame's time to elapsed while active, and past duration
 * sets status 1 and reports state 5.
 */
public final class ProgressState {

	boolean active;
	int duration;
	int elapsed;
	/**
	 * 1 after a timeout; nothing here sets it back.
	 */
	int status;
}
