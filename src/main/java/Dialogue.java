/**
 * Builds a dialogue panel from frame 1 of an image that mode picks. The panel is placed at the
 * screen centre plus that frame's x and y, and takes the frame's width and height. start resets
 * position to 0, so each call runs only the first script step. In a listener step, consecutive
 * pairs that share a first value all go out in that one call: with {4, 10, 4, 11, 5, 12}, onText
 * receives texts 10 and 11, each with 4, and position ends at 4. Without a listener such a step is
 * not consumed.
 */
public final class Dialogue {

	private byte mode;
	private int[] script;
	private int position;
	private Listener listener;
	private Panel panel;
	private ImageEntry image;

	public Dialogue(Listener listener) {
		this.listener = listener;
	}

	public final boolean start(byte mode) {
		this.mode = mode;
		this.position = 0;
		if (this.mode == 1) {
			this.image = new ImageEntry(ImageLoader.load(655365));
			this.script = Tables.OVERLAY_IDS;
		} else {
			this.image = new ImageEntry(ImageLoader.load(655363));
			this.script = Tables.FOOTER_IDS;
		}

		if (image != null) {
			this.panel = new Panel();
			this.panel.setSpacing(1, 1, 1);
			this.panel.setSpacing(Constants.spacing, Constants.spacing, Constants.spacing);
			this.panel.setItem(0, 1, "", null, -1);
			this.panel.setLayout(2);
			int x = (Engine.getWidth() >> 1) + image.getFrame(1).x;
			int y = (Engine.getHeight() >> 1) + image.getFrame(1).y;

			this.panel.setBounds(x, y, image.getFrame(1).width, image.getFrame(1).height);

			// a -1 entry is followed by a text id for the panel; other entries are pairs of listener id and text id
			if (this.position < this.script.length) {
				if (this.script[this.position] == -1) {
					this.panel.setText(0, Engine.getText(this.script[this.position + 1]));
					this.position += 2;
				} else if (this.listener != null) {
					int end;
					for (end = this.position; end < this.script.length
							&& this.script[end] == this.script[this.position]; end += 2) {
						this.listener.onText(Engine.getText(this.script[end + 1]),
								this.script[end]);
					}

					this.position = end;
				}
			}
			return true;
		} else {
			return false;
		}
	}
}
