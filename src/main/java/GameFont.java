/*
 * Wraps one lcdui Font, and each drawString call sets that font on the Graphics it is given before
 * drawing.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws texts with one lcdui Font.
 */
public final class GameFont {

	private final Font font;

	GameFont(Font font) {
		this.font = font;
	}

	public void drawString(Graphics g, String text, int x, int y, int anchor) {
		g.setFont(font);
		g.drawString(text, x, y, anchor);
	}
}
