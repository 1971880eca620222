/**
 * Wraps one content object with a kind code that its constructor fixes: 0 Chunk, 1 TileMap, 2
 * Script, 3 Block.
 */
public final class Payload {

	final int kind;
	final Object value;

	private Payload(int kind, Object value) {
		this.kind = kind;
		this.value = value;
	}

	public Payload(Chunk chunk) {
		this(0, chunk);
	}

	public Payload(TileMap map) {
		this(1, map);
	}

	public Payload(Script script) {
		this(2, script);
	}

	public Payload(Block block) {
		this(3, block);
	}
}
