package unnamed;

/**
 * Stand-in: part of the media player engine, which is not in this app; it holds just what
 * PlayerEventForwarder uses.
 */
public interface VideoRendererListener {
    void onVideoEnabled(DecoderCounters counters);

    void onVideoDisabled(DecoderCounters counters);

    void onRenderedFirstFrame(Object output, long renderTimeMs);

    void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void onVideoDecoderReleased(String decoderName);

    void onVideoFrameProcessingOffset(long totalProcessingOffset, int frameCount);

    void onVideoSizeChanged(VideoSize videoSize);

    void onVideoFormatChanged(TrackFormat format);

    void onVideoInputFormatChanged(TrackFormat format, DecoderReuseInfo reuseInfo);

    void onDroppedFrames(int count, long elapsedMs);

    void onVideoCodecError(Exception error);
}
