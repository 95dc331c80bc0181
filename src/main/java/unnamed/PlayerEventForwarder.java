/*
 * Single object registered for surface, renderer, output and player callbacks on behalf of one
 * PlayerManager. Most renderer callbacks are handed straight to manager.analytics; a few also
 * notify the manager's video or audio listener lists or update its stored skip-silence flag.
 * Surface callbacks set or clear the manager's video output and report surface sizes, and three
 * player-state callbacks recompute wake locks. Callbacks with empty bodies are accepted and
 * ignored.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import java.util.List;

/* Forwards renderer, surface and player callbacks to the player manager and its listeners. */
public final class PlayerEventForwarder implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener, VideoRendererListener, AudioRendererListener, TextOutputListener, MetadataOutputListener, PlayerStateListener, PlayerEventListener, AudioOffloadListener {
    /**
     * Shared target of every forwarded call; its analytics, listener lists and surface fields are
     * read and written from here.
     */
    public final PlayerManager manager;

    public PlayerEventForwarder(PlayerManager manager) {
        this.manager = manager;
    }

    /**
     * This and the other empty player callbacks below have no effect on the manager or its
     * listeners.
     */
    @Override
    public final void onAvailableCommandsChanged(PlayerCommands commands) {
    }

    @Override
    public final void onPlayerError(PlaybackError error) {
    }

    @Override
    public final void onVideoDisabled(DecoderCounters counters) {
        this.manager.analytics.onVideoDisabled(counters);
    }

    @Override
    public final void onRenderedFirstFrame(Object output, long renderTimeMs) {
        // Analytics hears of every first frame, but listeners only when it came from the output
        // the manager currently holds, so a frame rendered to a replaced output is not reported to
        // them.
        this.manager.analytics.onRenderedFirstFrame(output, renderTimeMs);
        if (this.manager.videoOutput == output) {
            for (VideoListener listener : this.manager.videoListeners) {
                listener.onRenderedFirstFrame();
            }
        }
    }

    @Override
    public final void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        // Decoder setup and release, for video and audio alike, are forwarded to analytics with
        // their arguments unchanged.
        this.manager.analytics.onVideoDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean enabled) {
        // A repeated report of the same value is dropped entirely, analytics included. The new
        // value is stored before listeners run, so they and any code they call see it.
        if (this.manager.skipSilenceEnabled != enabled) {
            this.manager.skipSilenceEnabled = enabled;
            this.manager.analytics.onSkipSilenceEnabledChanged(enabled);
            for (AudioListener listener : this.manager.audioListeners) {
                listener.onSkipSilenceEnabledChanged(this.manager.skipSilenceEnabled);
            }
        }
    }

    @Override
    public final void onVideoDecoderReleased(String decoderName) {
        this.manager.analytics.onVideoDecoderReleased(decoderName);
    }

    @Override
    public final void onVideoFrameProcessingOffset(long totalProcessingOffset, int frameCount) {
        this.manager.analytics.onVideoFrameProcessingOffset(totalProcessingOffset, frameCount);
    }

    @Override
    public final void onAudioSinkError(Exception error) {
        // Audio sink and codec errors reach analytics only, while the player error callback above
        // drops its error.
        this.manager.analytics.onAudioSinkError(error);
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override
    public final void onVideoEnabled(DecoderCounters counters) {
        this.manager.analytics.onVideoEnabled(counters);
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        // Each listener receives both the whole VideoSize and its four parts, in that order, for
        // every change.
        this.manager.analytics.onVideoSizeChanged(videoSize);
        for (VideoListener listener : this.manager.videoListeners) {
            listener.onVideoSizeChanged(videoSize);
            listener.onVideoDimensionsChanged(videoSize.width, videoSize.height, videoSize.rotationDegrees, videoSize.pixelRatio);
        }
    }

    @Override
    public final void onAudioInputFormatChanged(TrackFormat format, DecoderReuseInfo reuseInfo) {
        this.manager.analytics.onAudioInputFormatChanged(format, reuseInfo);
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean enabled) {
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public final void onAudioPositionAdvancing(long playoutStartTimeMs) {
        this.manager.analytics.onAudioPositionAdvancing(playoutStartTimeMs);
    }

    @Override
    public final void onTracksChanged(TrackGroups groups, TrackSelections selections) {
    }

    @Override
    public final void onStaticMetadataChanged(List metadataList) {
    }

    @Override
    public final void onDroppedFrames(int count, long elapsedMs) {
        // Dropped-frame counts go to analytics alone; no listener is notified.
        this.manager.analytics.onDroppedFrames(count, elapsedMs);
    }

    @Override
    public final void onAudioCodecError(Exception error) {
        this.manager.analytics.onAudioCodecError(error);
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
    }

    @Override
    public final void onSleepingForOffloadChanged(boolean sleeping) {
        // Offload sleeping, play-when-ready and playback state all recompute wake locks through
        // this same static call, with no other effect here.
        PlayerManager.updateWakeLocks(this.manager);
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters parameters) {
    }

    @Override
    public final void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason) {
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata metadata) {
    }

    @Override
    public final void onAudioDisabled(DecoderCounters counters) {
        this.manager.analytics.onAudioDisabled(counters);
    }

    @Override
    public final void onVideoCodecError(Exception error) {
        this.manager.analytics.onVideoCodecError(error);
    }

    @Override
    public final void onVideoFormatChanged(TrackFormat format) {
    }

    @Override
    public final void onVideoInputFormatChanged(TrackFormat format, DecoderReuseInfo reuseInfo) {
        this.manager.analytics.onVideoInputFormatChanged(format, reuseInfo);
    }

    @Override
    public final void onMediaItemTransition(MediaItem item, int reason) {
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
    }

    @Override
    public final void onAudioDecoderReleased(String decoderName) {
        this.manager.analytics.onAudioDecoderReleased(decoderName);
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The TextureView's SurfaceTexture is wrapped in a new Surface, which becomes the video
        // output and is recorded as the manager's owned surface before the size is reported.
        Surface surface = new Surface(surfaceTexture);
        this.manager.setVideoOutput(surface);
        this.manager.ownedSurface = surface;
        this.manager.onSurfaceSizeChanged(width, height);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        this.manager.setVideoOutput(null);
        this.manager.onSurfaceSizeChanged(0, 0);
        // Returning true lets the TextureView release the SurfaceTexture itself once this callback
        // ends.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // Only the size is reported here; the current Surface stays the output.
        this.manager.onSurfaceSizeChanged(width, height);
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public final void onSeekProcessed() {
    }

    @Override
    public final void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        this.manager.analytics.onAudioDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // On the SurfaceHolder path this forwarder reports sizes only, and surfaceCreated is
        // empty, so these callbacks never set the video output.
        this.manager.onSurfaceSizeChanged(width, height);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Losing a SurfaceHolder surface only reports a zero size; unlike the TextureView path,
        // the video output is not cleared here.
        this.manager.onSurfaceSizeChanged(0, 0);
    }

    @Override
    public final void onAudioFormatChanged(TrackFormat format) {
    }

    @Override
    public final void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        // Underruns are reported to analytics only.
        this.manager.analytics.onAudioUnderrun(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        PlayerManager.updateWakeLocks(this.manager);
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        PlayerManager.updateWakeLocks(this.manager);
    }

    @Override
    public final void onAudioEnabled(DecoderCounters counters) {
        // Audio enable and disable counters go to analytics alone, as the video pair does.
        this.manager.analytics.onAudioEnabled(counters);
    }
}
