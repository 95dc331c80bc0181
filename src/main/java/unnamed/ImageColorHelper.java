/*
 * Tints an image view by resolving a colour resource against the context and applying it as a
 * colour filter.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

public final class ImageColorHelper {

    public static void setTint(Context context, int colorRes, ImageView imageView) {
        imageView.setColorFilter(ContextCompat.getColor(context, colorRes));
    }
}
