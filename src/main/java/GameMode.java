import javax.microedition.lcdui.Font;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.control.ToneControl;

/**
 * The game mode, 0 to 3, that the start sets; the font; and the sounds, played as tones.
 */
public final class GameMode {

	static int mode;
	static final GameFont font = new GameFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

	public static int current() {
		return mode;
	}

	/**
	 * Sound id n plays a 150 ms tone n semitones above middle C.
	 */
	public static void playSound(int id) {
		try {
			// MIDI notes run 0 to 127 and C4 is 60, so id must lie between -60 and 67; 80 is the
			// volume out of 100.
			Manager.playTone(ToneControl.C4 + id, 150, 80);
		} catch (MediaException e) {
			// A device without tones stays silent.
		}
	}
}
