package unnamed;

import java.util.List;

/**
 * Stand-in: part of the media player engine, which is not in this app; it holds just what
 * PlayerEventForwarder uses.
 */
public interface PlayerEventListener {
    void onAvailableCommandsChanged(PlayerCommands commands);

    void onPlayerError(PlaybackError error);

    void onShuffleModeEnabledChanged(boolean enabled);

    void onRepeatModeChanged(int repeatMode);

    void onTracksChanged(TrackGroups groups, TrackSelections selections);

    void onStaticMetadataChanged(List metadataList);

    void onTimelineChanged(Timeline timeline, int reason);

    void onPlaybackParametersChanged(PlaybackParameters parameters);

    void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason);

    void onMediaMetadataChanged(MediaMetadata metadata);

    void onMediaItemTransition(MediaItem item, int reason);

    void onSeekProcessed();
}
