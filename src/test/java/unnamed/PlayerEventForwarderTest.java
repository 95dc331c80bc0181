/*
 * Tests PlayerEventForwarder, which passes player callbacks to a PlayerManager. Each callback
 * reaches the manager's analytics listener first. Then, where it applies, it reaches the video or
 * audio listeners or the manager's own state: output surface, wake lock updates and the
 * skip-silence flag. manager builds a fixture whose listeners all log into events, so tests check
 * order by comparing that list as a string.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerEventForwarderTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty list.
     */
    final List<String> events = new ArrayList<>();

    PlayerManager manager() {
        // A dynamic proxy implements every AnalyticsListener method by logging the method's name
        // and returning null.
        AnalyticsListener analytics = (AnalyticsListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AnalyticsListener.class}, (proxy, method, args) -> {
                    events.add("analytics " + method.getName());
                    return null;
                });
        PlayerManager manager = new PlayerManager(analytics);
        manager.videoListeners.add(new VideoListener() {
            @Override
            public void onRenderedFirstFrame() {
                events.add("video first frame");
            }

            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                events.add("video size " + videoSize.width);
            }

            @Override
            public void onVideoDimensionsChanged(int width, int height, int rotationDegrees, float pixelRatio) {
                events.add("video dimensions " + width + "x" + height + " " + rotationDegrees + " " + pixelRatio);
            }
        });
        manager.audioListeners.add(enabled -> events.add("audio skip silence " + enabled));
        return manager;
    }

    @Test
    public void forwardsRendererEventsAndSizes() {
        PlayerManager manager = manager();
        PlayerEventForwarder forwarder = new PlayerEventForwarder(manager);
        forwarder.onVideoEnabled(new DecoderCounters());
        forwarder.onAudioUnderrun(1, 2, 3);
        forwarder.onVideoSizeChanged(new VideoSize(640, 480, 90, 1.5f));
        // The enabled and underrun events reach only analytics. One size change reaches analytics,
        // then onVideoSizeChanged with the width, then onVideoDimensionsChanged with all four
        // fields: 640x480, 90 degrees and ratio 1.5.
        assertEquals("[analytics onVideoEnabled, analytics onAudioUnderrun, analytics onVideoSizeChanged, "
                + "video size 640, video dimensions 640x480 90 1.5]", events.toString());

        forwarder.onPlayWhenReadyChanged(true, 1);
        forwarder.onPlaybackStateChanged(3);
        forwarder.onSleepingForOffloadChanged(true);
        // Each of the three state changes is expected to cause one wake lock update, giving 3.
        assertEquals(3, manager.wakeLockUpdates);
    }

    @Test
    public void firstFrameReachesListenersOnlyForTheCurrentOutput() {
        PlayerManager manager = manager();
        Object current = new Object();
        manager.setVideoOutput(current);
        PlayerEventForwarder forwarder = new PlayerEventForwarder(manager);
        forwarder.onRenderedFirstFrame(new Object(), 1);
        assertEquals("[analytics onRenderedFirstFrame]", events.toString());
        forwarder.onRenderedFirstFrame(current, 2);
        // Index 2 because the list then holds two analytics entries before the listener's entry;
        // the first frame for a different output was logged by analytics only.
        assertEquals("video first frame", events.get(2));
    }

    @Test
    public void skipSilenceIsStoredThenSentOnce() {
        PlayerManager manager = manager();
        PlayerEventForwarder forwarder = new PlayerEventForwarder(manager);
        forwarder.onSkipSilenceEnabledChanged(true);
        // The repeated true is dropped entirely, even by analytics, so each receiver logs the
        // change once.
        forwarder.onSkipSilenceEnabledChanged(true);
        assertTrue(manager.skipSilenceEnabled);
        assertEquals("[analytics onSkipSilenceEnabledChanged, audio skip silence true]", events.toString());
    }

    @Test
    public void surfaceTextureBecomesTheOwnedOutputUntilDestroyed() {
        PlayerManager manager = manager();
        PlayerEventForwarder forwarder = new PlayerEventForwarder(manager);
        SurfaceTexture texture = new SurfaceTexture(0);
        forwarder.onSurfaceTextureAvailable(texture, 320, 240);
        assertTrue(manager.videoOutput instanceof Surface);
        assertSame(manager.videoOutput, manager.ownedSurface);
        assertEquals(320, manager.surfaceWidth);
        assertEquals(240, manager.surfaceHeight);

        // Returning true tells the TextureView that the listener is done with the texture; the
        // output is then cleared and the size zeroed.
        assertTrue(forwarder.onSurfaceTextureDestroyed(texture));
        assertNull(manager.videoOutput);
        assertEquals(0, manager.surfaceWidth);
        assertEquals(0, manager.surfaceHeight);
    }
}
