package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes files and assets with a power-of-two sample size, so that the result fits within
 * maxWH[0] x maxWH[1]. Returns null where the source can't be read or decoded.
 */
public final class BitmapLoader {

    public static Bitmap decodeFile(int[] maxWH, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = sampleSize(options, maxWH);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeAsset(Context context, int[] maxWH, String assetPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try (InputStream in = context.getAssets().open(assetPath)) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = sampleSize(options, maxWH);
        options.inJustDecodeBounds = false;
        try (InputStream in = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The smallest power of two that brings both sides within the bound.
     */
    static int sampleSize(BitmapFactory.Options options, int[] maxWH) {
        int sample = 1;
        while (options.outWidth / sample > maxWH[0] || options.outHeight / sample > maxWH[1]) {
            sample *= 2;
        }
        return sample;
    }
}
