/*
 * Click handler that toggles a text shadow, keeping the on/off state as an Integer tag on ivCircle
 * and swapping its icon to match.
 */
package unnamed;

import android.view.View;

import com.es.photoeditor.photoeditorpro.R;
import com.es.photoeditor.photoeditorpro.activities.EditScreen;

/**
 * Toggles the text shadow: tag 0 none, tag 1 a white shadow.
 */
public class CircleClickListener implements View.OnClickListener {
    public final EditScreen screen;

    public CircleClickListener(EditScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        if (screen.ivCircle.getTag().equals(0)) {
            screen.ivCircle.setTag(1);
            screen.ivCircle.setImageResource(R.drawable.ic_circlepressed);
            // -1 is the colour int for opaque white; radius 1.6 with a 4,4 offset draws it below
            // and right of the glyphs.
            screen.aflText.setShadowLayer(1.6f, 4.0f, 4.0f, -1);
        } else {
            screen.ivCircle.setTag(0);
            screen.ivCircle.setImageResource(R.drawable.ic_color_circle);
            // A zero radius removes the shadow layer.
            screen.aflText.setShadowLayer(0.0f, 0.0f, 0.0f, -1);
        }
    }
}
