package unnamed;

/**
 * Stand-in: part of the media player engine, which is not in this app; it holds just what
 * PlayerEventForwarder uses.
 */
public interface VideoListener {
    void onRenderedFirstFrame();

    void onVideoSizeChanged(VideoSize videoSize);

    void onVideoDimensionsChanged(int width, int height, int rotationDegrees, float pixelRatio);
}
