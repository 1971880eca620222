/**
 * A Payload of kind 0; nothing reads its content.
 */
public final class Chunk {
}
