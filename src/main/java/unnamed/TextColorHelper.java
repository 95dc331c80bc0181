/*
 * Sets a text view's colour from a colour resource resolved against the context.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public final class TextColorHelper {

    public static void setColor(Context context, int colorRes, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
