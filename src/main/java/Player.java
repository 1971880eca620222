/**
 * The player as the rope sees it: state 1 hangs on the rope, 6 lets the rope out.
 */
public final class Player {

	/**
	 * GameMidlet sets this to 1 once the level is built and to 6 on DOWN.
	 */
	int state;
	/**
	 * Toggled on each UP press in GameMidlet; a release leaves it unchanged.
	 */
	boolean grabbing;
	boolean holding;
	int itemType;
	int itemHeight;
	/**
	 * Comes from mapObjects.findEntry(1), so it is null when the map objects have no entry 1.
	 */
	Anchor anchor;
	int x;
	int y;
	int velocityX;
	int velocityY;
	int angle;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public boolean isGrabbing() {
		return grabbing;
	}

	public boolean isHolding() {
		return holding;
	}

	public int getItemType() {
		return itemType;
	}

	public int getItemHeight() {
		return itemHeight;
	}

	public Anchor getAnchor() {
		return anchor;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setVelocity(int velocityX, int velocityY) {
		this.velocityX = velocityX;
		this.velocityY = velocityY;
	}

	public void setAngle(int angle) {
		this.angle = angle;
	}
}
