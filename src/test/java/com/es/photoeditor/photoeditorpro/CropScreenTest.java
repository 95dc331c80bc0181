/*
 * Exercises CropScreen, where an outline traced on drawView is cut out of the photo and handed to
 * EraseScreen. open writes a 400x400 photo, passes its URI string in "uri_img" and waits until
 * drawView is laid out; trace then replays a list of points as one touch gesture. Done with an
 * outline starts EraseScreen for a result and leaves the cut in the static
 * EraseScreen.resultBitmap. Done without an outline shows a snackbar, rotate swaps the photo's
 * sides and clears the outline, and a missing URI only shows a toast. The outline lives in the
 * static CropDrawView.points.
 */
package com.es.photoeditor.photoeditorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.es.photoeditor.photoeditorpro.activities.CropScreen;
import com.es.photoeditor.photoeditorpro.activities.EraseScreen;
import com.google.android.material.snackbar.Snackbar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.CropDrawView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropScreenTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    CropScreen open() throws Exception {
        Uri uri = Uri.fromFile(TestPhotos.photo(folder.getRoot(), "photo.png", 400, 400));
        Intent intent = new Intent().putExtra("uri_img", uri.toString());
        CropScreen screen = Robolectric.buildActivity(CropScreen.class, intent).setup().get();
        // The view's width is 0 until layout, and traced points only make sense after layout has
        // happened.
        TestPhotos.waitFor(() -> screen.drawView != null && screen.drawView.getWidth() > 0);
        return screen;
    }

    /**
     * Sends the first point as ACTION_DOWN, the last as ACTION_UP and any points between as
     * ACTION_MOVE, each 1 ms after the one before. With two points that is just down then up; with
     * one point it is just a down.
     */
    static void trace(View view, float[][] points) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, points[i][0], points[i][1], 0));
        }
    }

    @Test
    public void tracedOutlineIsCutOutAndOpensEraseScreen() throws Exception {
        CropScreen screen = open();
        // The view matches the photo's width, so traced coordinates equal photo pixels.
        assertEquals(screen.sourceBitmap.getWidth(), screen.drawView.getWidth());
        // A circle of radius 40 round (100, 230), traced 20 degrees short of closing.
        float[][] circle = new float[18][];
        for (int i = 0; i < circle.length; i++) {
            double angle = Math.toRadians(i * 20);
            circle[i] = new float[]{100 + 40 * (float) Math.cos(angle), 230 + 40 * (float) Math.sin(angle)};
        }
        trace(screen.drawView, circle);
        // The 18 traced points show up as 19 entries in CropDrawView.points.
        assertEquals(19, CropDrawView.points.size());
        // Cleared first so the check below sees a cut made by this done press, not one left in the
        // static field by another test.
        EraseScreen.resultBitmap = null;

        screen.findViewById(R.id.done).performClick();
        ShadowActivity shadow = shadowOf(screen);
        TestPhotos.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);

        ShadowActivity.IntentForResult erase = shadow.getNextStartedActivityForResult();
        assertEquals(EraseScreen.class.getName(), erase.intent.getComponent().getClassName());
        // The test expects request code 1025 for the EraseScreen start.
        assertEquals(1025, erase.requestCode);
        // The cut is trimmed to its visible pixels: the closed circle plus the blurred edge, with
        // nothing reaching towards the photo's (0, 0).
        assertNotNull(EraseScreen.resultBitmap);
        // The circle is 80 across, so each side must be at least 80. A box reaching the origin
        // from a circle centred at (100, 230) would be 270 tall, which the upper bound of 200
        // rules out.
        assertTrue(EraseScreen.resultBitmap.getWidth() >= 80 && EraseScreen.resultBitmap.getWidth() < 200);
        assertTrue(EraseScreen.resultBitmap.getHeight() >= 80 && EraseScreen.resultBitmap.getHeight() < 200);
        int inside = EraseScreen.resultBitmap.getPixel(EraseScreen.resultBitmap.getWidth() / 2, EraseScreen.resultBitmap.getHeight() / 2);
        // The middle of the cut lies inside the circle, so it must keep the photo's red with alpha
        // above 128.
        assertEquals(0xFF0000, inside & 0xFFFFFF);
        assertTrue(Color.alpha(inside) > 128);

        // Returning RESULT_OK from EraseScreen finishes the crop screen.
        shadow.receiveResult(erase.intent, CropScreen.RESULT_OK, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void doneWithoutOutlineShowsSnackbarOnly() throws Exception {
        CropScreen screen = open();
        // A tap traces nothing.
        trace(screen.drawView, new float[][]{{60, 60}, {60, 60}});
        screen.findViewById(R.id.done).performClick();
        TestPhotos.waitFor(() -> true);
        // A snackbar is shown instead, and no activity is started.
        assertNull(shadowOf(screen).getNextStartedActivity());
        View snackbarText = screen.findViewById(R.id.snackbar_text);
        assertEquals("Please Crop it", ((TextView) snackbarText).getText().toString());
    }

    @Test
    public void rotateSwapsSidesAndStartsAFreshOutline() throws Exception {
        Uri uri = Uri.fromFile(TestPhotos.photo(folder.getRoot(), "wide.png", 300, 150));
        CropScreen screen = Robolectric.buildActivity(CropScreen.class, new Intent().putExtra("uri_img", uri.toString())).setup().get();
        // The 300x150 photo makes the swap visible: after rotating, the width equals the old
        // height.
        TestPhotos.waitFor(() -> screen.sourceBitmap != null);
        int width = screen.sourceBitmap.getWidth();
        int height = screen.sourceBitmap.getHeight();
        trace(screen.drawView, new float[][]{{10, 10}, {50, 10}, {50, 50}});

        screen.findViewById(R.id.rotate).performClick();
        assertEquals(height, screen.sourceBitmap.getWidth());
        assertEquals(width, screen.sourceBitmap.getHeight());
        // Rotating starts a new outline, so the three traced points are gone.
        assertEquals(0, CropDrawView.points.size());
        // The rotated view replaces the old one rather than stacking on it.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.cropIt)).getChildCount());
    }

    @Test
    public void missingPhotoShowsToastWithoutCrash() throws Exception {
        // No "uri_img" extra is given.
        CropScreen screen = Robolectric.buildActivity(CropScreen.class).setup().get();
        // Gives the photo load time to fail before the toast is read.
        Thread.sleep(100);
        TestPhotos.waitFor(() -> true);
        assertEquals("Null ...", ShadowToast.getTextOfLatestToast());
        assertNull(screen.sourceBitmap);
    }
}
