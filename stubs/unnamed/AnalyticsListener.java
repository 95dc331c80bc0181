package unnamed;

/**
 * Stand-in: part of the media player engine, which is not in this app; it holds just what
 * PlayerEventForwarder uses.
 */
public interface AnalyticsListener {
    void onVideoEnabled(DecoderCounters counters);

    void onVideoDisabled(DecoderCounters counters);

    void onRenderedFirstFrame(Object output, long renderTimeMs);

    void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void onVideoDecoderReleased(String decoderName);

    void onVideoFrameProcessingOffset(long totalProcessingOffset, int frameCount);

    void onVideoSizeChanged(VideoSize videoSize);

    void onVideoInputFormatChanged(TrackFormat format, DecoderReuseInfo reuseInfo);

    void onDroppedFrames(int count, long elapsedMs);

    void onVideoCodecError(Exception error);

    void onAudioEnabled(DecoderCounters counters);

    void onAudioDisabled(DecoderCounters counters);

    void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void onAudioDecoderReleased(String decoderName);

    void onAudioInputFormatChanged(TrackFormat format, DecoderReuseInfo reuseInfo);

    void onAudioPositionAdvancing(long playoutStartTimeMs);

    void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

    void onAudioSinkError(Exception error);

    void onAudioCodecError(Exception error);

    void onSkipSilenceEnabledChanged(boolean enabled);
}
