/**
 * A Payload of kind 3; nothing reads its content.
 */
public final class Block {
}
