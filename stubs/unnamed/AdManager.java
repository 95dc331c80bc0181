package unnamed;

import android.app.Activity;

/**
 * Stand-in for the ad service, which is not part of this app: it loads and shows nothing and never
 * blocks a screen.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void loadBanner(Activity activity) {
    }

    public void loadInterstitial(Activity activity) {
    }

    public void showInterstitial(Activity activity) {
    }
}
