public final class Constants {

	/** Dialogue panel spacing, in pixels */
	public static final int spacing = 2;
}
