/*
 * Screen helpers: the display width in pixels, and dp converted to pixels by display density and
 * rounded; for example 160 dp at density 2 gives 320.
 */
package unnamed;

import android.content.Context;

public final class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
