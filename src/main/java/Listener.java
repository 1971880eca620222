/**
 * Receives the lines a Dialogue sends, with the id of their speaker.
 */
public interface Listener {

	/**
	 * GameMidlet keeps the text and ignores speaker.
	 */
	void onText(String text, int speaker);
}
