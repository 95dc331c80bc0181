package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.es.photoeditor.photoeditorpro.activities.EditScreen;

/**
 * A touch on the blur view blends the mask into the photo there, once the previous blend is done.
 */
public class BlurTouchListener implements View.OnTouchListener {
    public final EditScreen screen;

    public BlurTouchListener(EditScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (screen.previewReady && screen.maskBitmap != null) {
            int x = (int) event.getX() - screen.maskBitmap.getWidth() / 2;
            int y = (int) event.getY() - screen.maskBitmap.getHeight() / 2;
            screen.new BlendTask(x, y).execute();
        }
        return true;
    }
}
