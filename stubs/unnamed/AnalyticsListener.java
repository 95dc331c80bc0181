package unnamed;

/**
 * Stand-in: part of the media player engine, which is not in this app: the sink that takes every
 * renderer event.
 */
public interface AnalyticsListener extends VideoRendererListener, AudioRendererListener {
}
