package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.io.InputStream;

/**
 * Decodes the picked photo off the UI thread, fitted to the space the crop screen has for it, and
 * hands it to the handler. A null Uri or an unreadable photo hands on null.
 */
public class ImageLoader implements Runnable {
    public final Context context;
    public final Uri uri;
    public final ImageLoadHandler handler;

    public ImageLoader(Context context, Uri uri, ImageLoadHandler handler) {
        this.context = context;
        this.uri = uri;
        this.handler = handler;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            if (uri != null) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                // The crop area lies between the hint bar and the bottom tool bar.
                int maxWidth = metrics.widthPixels;
                int maxHeight = metrics.heightPixels - ScreenUtils.dpToPx(context, 160f);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, options);
                }
                options.inSampleSize = BitmapLoader.sampleSize(options, new int[]{maxWidth * 2, maxHeight * 2});
                options.inJustDecodeBounds = false;
                Bitmap decoded;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    decoded = BitmapFactory.decodeStream(in, null, options);
                }
                if (decoded != null) {
                    float scale = Math.min((float) maxWidth / decoded.getWidth(), (float) maxHeight / decoded.getHeight());
                    bitmap = BitmapUtils.scale(decoded, Math.max(1, Math.round(decoded.getWidth() * scale)),
                            Math.max(1, Math.round(decoded.getHeight() * scale)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.obtainMessage(0, bitmap).sendToTarget();
    }
}
