package unnamed;

import android.view.View;

/**
 * The view's position on screen, to map a touch into the space of its children.
 */
public final class ViewUtils {

    public static int getOffsetX(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0];
    }

    public static int getOffsetY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }
}
