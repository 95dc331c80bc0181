package unnamed;

import android.view.Surface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the media player engine's manager, which is not in this app: it holds the state and
 * listeners that PlayerEventForwarder reads and writes, and records what the forwarder asks of it.
 */
public class PlayerManager {
    public final AnalyticsListener analytics;
    public final List<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    public final List<AudioListener> audioListeners = new CopyOnWriteArrayList<>();
    public Object videoOutput;
    public Surface ownedSurface;
    public boolean skipSilenceEnabled;
    public int surfaceWidth;
    public int surfaceHeight;
    public int wakeLockUpdates;

    public PlayerManager(AnalyticsListener analytics) {
        this.analytics = analytics;
    }

    public void setVideoOutput(Object output) {
        this.videoOutput = output;
    }

    public void onSurfaceSizeChanged(int width, int height) {
        this.surfaceWidth = width;
        this.surfaceHeight = height;
    }

    /**
     * The engine recomputes its wake and wifi locks here; the stand-in only counts the requests.
     */
    public static void updateWakeLocks(PlayerManager manager) {
        manager.wakeLockUpdates++;
    }
}
