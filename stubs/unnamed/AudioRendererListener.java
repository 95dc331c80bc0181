package unnamed;

/**
 * Stand-in: part of the media player engine, which is not in this app; it holds just what
 * PlayerEventForwarder uses.
 */
public interface AudioRendererListener {
    void onAudioEnabled(DecoderCounters counters);

    void onAudioDisabled(DecoderCounters counters);

    void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void onAudioDecoderReleased(String decoderName);

    void onAudioFormatChanged(TrackFormat format);

    void onAudioInputFormatChanged(TrackFormat format, DecoderReuseInfo reuseInfo);

    void onAudioPositionAdvancing(long playoutStartTimeMs);

    void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

    void onAudioSinkError(Exception error);

    void onAudioCodecError(Exception error);

    void onSkipSilenceEnabledChanged(boolean enabled);
}
