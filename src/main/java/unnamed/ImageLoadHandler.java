/*
 * Finishes a background photo load on the main thread: it hides the loading indicator, then stores
 * the bitmap and its size in the crop screen and resets the crop view, unless the bitmap is null
 * or the screen is finishing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.es.photoeditor.photoeditorpro.activities.CropScreen;

/**
 * Receives the decoded photo on the UI thread and puts it into the crop screen.
 */
public class ImageLoadHandler extends Handler {
    public final CropScreen screen;

    public ImageLoadHandler(CropScreen screen) {
        super(Looper.getMainLooper());
        this.screen = screen;
    }

    @Override
    public void handleMessage(Message msg) {
        // Hidden before the checks, so a failed or late load still clears the indicator.
        screen.hideLoading();
        Bitmap bitmap = (Bitmap) msg.obj;
        if (bitmap == null || screen.isFinishing()) {
            return;
        }
        screen.sourceBitmap = bitmap;
        screen.imageWidth = bitmap.getWidth();
        screen.imageHeight = bitmap.getHeight();
        screen.resetCropView();
    }
}
