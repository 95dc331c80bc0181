package unnamed;

/**
 * Stand-in: part of the media player engine, which is not in this app; it holds just what
 * PlayerEventForwarder uses.
 */
public interface PlayerStateListener {
    void onPlayWhenReadyChanged(boolean playWhenReady, int reason);

    void onPlaybackStateChanged(int state);

    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onIsPlayingChanged(boolean isPlaying);

    void onIsLoadingChanged(boolean isLoading);
}
