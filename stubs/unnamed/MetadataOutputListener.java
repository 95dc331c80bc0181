package unnamed;

/**
 * Stand-in: part of the media player engine, which is not in this app; it holds just what
 * PlayerEventForwarder uses.
 */
public interface MetadataOutputListener {
}
