package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the GPU on this host, where Robolectric has no OpenGL: GPUImage hands the filtering
 * of a picture to a GL thread that never runs here, so getBitmapWithFilterApplied would wait for
 * ever. This shadow answers with the source picture, unfiltered; the filter set on the view is what
 * shows the result. It is registered in src/test/resources/robolectric.properties.
 */
@Implements(GPUImage.class)
public class ShadowGPUImage {

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap;
    }
}
