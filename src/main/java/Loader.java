/**
 * Passed to the level readers, which call nothing on it.
 */
public interface Loader {
}
