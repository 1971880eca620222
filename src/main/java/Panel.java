/*
 * Holds a text panel's settings as plain fields written by its setters, with texts stored by item
 * index.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * A text panel's settings: spacing, item, layout, bounds and the texts by item index. Nothing
 * draws it.
 */
public final class Panel {

	int spacingTop;
	int spacingLine;
	int spacingBottom;
	int itemType;
	Image[] itemImages;
	int itemValue;
	int layout;
	int x;
	int y;
	int width;
	int height;
	/**
	 * Keys are Integer item indexes; setting the same index again replaces its text.
	 */
	final Hashtable texts = new Hashtable();

	public void setSpacing(int top, int line, int bottom) {
		spacingTop = top;
		spacingLine = line;
		spacingBottom = bottom;
	}

	/**
	 * Only the latest item's type, images and value are kept, while its text is stored under its
	 * own index beside earlier ones.
	 */
	public void setItem(int index, int type, String text, Image[] images, int value) {
		itemType = type;
		itemImages = images;
		itemValue = value;
		setText(index, text);
	}

	public void setLayout(int layout) {
		this.layout = layout;
	}

	public void setBounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void setText(int index, String text) {
		texts.put(new Integer(index), text);
	}
}
