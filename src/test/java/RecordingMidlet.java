import java.util.Vector;

/**
 * The real start, recording the states and frame times that GameMiniApp's loop hands it.
 */
public class RecordingMidlet extends GameMidlet {

	final Vector states = new Vector();
	final Vector frameTimes = new Vector();

	public void changeState(int state) {
		// Recorded before delegating, so a state is logged even if the superclass throws.
		states.addElement(new Integer(state));
		super.changeState(state);
	}

	public void update(int frameTime) {
		frameTimes.addElement(new Integer(frameTime));
		super.update(frameTime);
	}
}
