/*
 * Drives EraseScreen on a 100x100 cut that is red on its left half and blue on its right, passed
 * in through the static EraseScreen.resultBitmap. tool picks a mode or runs undo and redo, and
 * stroke replays a touch path on EraseView. The checks read EraseView's baseBitmap size, history
 * and currentIndex, and the pixels of getFinalBitmap. Manual strokes erase along their path, auto
 * erase clears from a touched pixel up to a colour threshold, restore paints the original back,
 * and zoom moves mainRel without recording a stroke. Saving writes the result to a file and starts
 * EditScreen for a result.
 */
package com.es.photoeditor.photoeditorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.es.photoeditor.photoeditorpro.activities.EditScreen;
import com.es.photoeditor.photoeditorpro.activities.EraseScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import unnamed.EraseView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraseScreenTest {

    /**
     * The cut-out: left half red, right half blue, 100x100, shown 1:1 when it fits mainRel.
     */
    EraseScreen open() throws Exception {
        Bitmap cut = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                cut.setPixel(x, y, x < 50 ? Color.RED : Color.BLUE);
            }
        }
        // The screen reads its cut from this static field, so the field must be set before the
        // activity is built.
        EraseScreen.resultBitmap = cut;
        // Cleared so the wait below sees the view this screen creates, not one left by an earlier
        // test.
        EraseScreen.eraseView = null;
        EraseScreen screen = Robolectric.buildActivity(EraseScreen.class).setup().get();
        TestPhotos.waitFor(() -> EraseScreen.eraseView != null && EraseScreen.eraseView.getWidth() > 0);
        return screen;
    }

    static void stroke(EraseView view, float[][] points) {
        CropScreenTest.trace(view, points);
    }

    static float[][] acrossAt(float y, int width) {
        // Four points make a down, two moves and an up; the last point repeats so the up lands
        // where the final move did. For width 100 at y 50 this gives (0, 50), (50, 50), (99, 50),
        // (99, 50).
        return new float[][]{{0, y}, {width / 2f, y}, {width - 1, y}, {width - 1, y}};
    }

    static void tool(EraseScreen screen, int id) throws InterruptedException {
        screen.findViewById(id).performClick();
        // Undo and redo run from a background thread and hide the progress overlay when done.
        TestPhotos.waitFor(() -> screen.findViewById(R.id.layprogress).getVisibility() == android.view.View.GONE);
    }

    @Test
    public void erasedStrokeIsSavedAndEditScreenOpens() throws Exception {
        EraseScreen screen = open();
        EraseView view = EraseScreen.eraseView;
        int width = view.baseBitmap.getWidth();
        int height = view.baseBitmap.getHeight();
        tool(screen, R.id.llManual);
        // Progress 5 sets the brush radius used by the strokes below.
        screen.radiusSeekBar.setProgress(5);
        stroke(view, acrossAt(height / 2f, width));

        screen.findViewById(R.id.ivSave).performClick();
        // Saving finishes on a later main-looper task, so two seconds of looper time run before
        // the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(EditScreen.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(1025, edit.requestCode);

        Bitmap saved = BitmapFactory.decodeFile(edit.intent.getData().getPath());
        assertEquals(width, saved.getWidth());
        assertEquals(height, saved.getHeight());
        // Both halves are transparent along the stroke's row.
        assertEquals(0, Color.alpha(saved.getPixel(width / 4, height / 2)));
        assertEquals(0, Color.alpha(saved.getPixel(width * 3 / 4, height / 2)));
        // Pixels five rows from the top and from the bottom lie away from the stroke and keep
        // their colours.
        assertEquals(Color.RED, saved.getPixel(width / 4, 5));
        assertEquals(Color.BLUE, saved.getPixel(width * 3 / 4, height - 5));
    }

    @Test
    public void undoAndRedoStepThroughStrokes() throws Exception {
        EraseScreen screen = open();
        EraseView view = EraseScreen.eraseView;
        int width = view.baseBitmap.getWidth();
        tool(screen, R.id.llManual);
        screen.radiusSeekBar.setProgress(5);
        stroke(view, acrossAt(20, width));
        stroke(view, acrossAt(70, width));
        // Snapshot taken after two strokes, at currentIndex 1, and compared again after a redo
        // below.
        int[] afterTwo = pixels(view.getFinalBitmap());

        tool(screen, R.id.ivUndo);
        // Undo steps back to index 0: the y 70 stroke is undone while the y 20 stroke stays.
        assertEquals(0, view.currentIndex);
        assertEquals(Color.RED, view.getFinalBitmap().getPixel(5, 70));
        assertEquals(0, Color.alpha(view.getFinalBitmap().getPixel(5, 20)));
        tool(screen, R.id.ivRedo);
        assertEquals(1, view.currentIndex);
        assertTrue(java.util.Arrays.equals(afterTwo, pixels(view.getFinalBitmap())));
        tool(screen, R.id.ivRedo);
        // A redo when already at the newest stroke leaves the index at 1.
        assertEquals(1, view.currentIndex);

        // A new stroke after an undo drops the undone one.
        tool(screen, R.id.ivUndo);
        stroke(view, acrossAt(45, width));
        // After the undo to index 0, the new stroke replaces the undone y 70 one: history holds
        // two strokes and (5, 70) is still red.
        assertEquals(2, view.history.size());
        assertEquals(1, view.currentIndex);
        assertEquals(Color.RED, view.getFinalBitmap().getPixel(5, 70));
    }

    @Test
    public void autoEraseStopsAtTheThreshold() throws Exception {
        EraseScreen screen = open();
        EraseView view = EraseScreen.eraseView;
        tool(screen, R.id.llAuto);
        // Threshold 20 sets how far from the touched colour auto erase spreads.
        screen.thresholdSeekBar.setProgress(20);
        stroke(view, new float[][]{{10, 10}, {10, 10}});
        Bitmap result = view.getFinalBitmap();
        // A tap at (10, 10) in the red half clears that half, down to its bottom-left corner and
        // across to two pixels before the middle, while the blue corner stays.
        assertEquals(0, Color.alpha(result.getPixel(0, 99)));
        assertEquals(0, Color.alpha(result.getPixel(result.getWidth() / 2 - 2, 50)));
        assertEquals(Color.BLUE, result.getPixel(result.getWidth() - 1, 0));
    }

    @Test
    public void restorePaintsTheOriginalBack() throws Exception {
        EraseScreen screen = open();
        EraseView view = EraseScreen.eraseView;
        int width = view.baseBitmap.getWidth();
        tool(screen, R.id.llAuto);
        stroke(view, new float[][]{{10, 10}, {10, 10}});
        assertEquals(0, Color.alpha(view.getFinalBitmap().getPixel(10, 50)));

        tool(screen, R.id.llRestore);
        // Restore mode shows maskView over the picture.
        assertEquals(android.view.View.VISIBLE, EraseScreen.maskView.getVisibility());
        stroke(view, acrossAt(50, width));
        // Restore brings red back only along the y 50 stroke; (10, 10) stays cleared.
        assertEquals(Color.RED, view.getFinalBitmap().getPixel(10, 50));
        assertEquals(0, Color.alpha(view.getFinalBitmap().getPixel(10, 10)));
    }

    @Test
    public void zoomMovesWithoutErasing() throws Exception {
        EraseScreen screen = open();
        EraseView view = EraseScreen.eraseView;
        tool(screen, R.id.llZoom);
        long t = SystemClock.uptimeMillis();
        // In zoom mode, events go to mainRel, not to EraseView.
        screen.mainRel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        screen.mainRel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_MOVE, 80, 60, 0));
        screen.mainRel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2, MotionEvent.ACTION_UP, 80, 60, 0));
        // A drag of (30, 10) moves mainRel by the same amount.
        assertEquals(30f, screen.mainRel.getTranslationX(), 0.5f);
        assertEquals(10f, screen.mainRel.getTranslationY(), 0.5f);
        // -1 is the index before any stroke, and zoom recorded none.
        assertEquals(-1, view.currentIndex);
    }

    @Test
    public void saveStaysAboveTheZoomedPicture() throws Exception {
        EraseScreen screen = open();
        tool(screen, R.id.llZoom);
        // Scales the picture up twice so it spreads over the buttons' area.
        screen.mainRel.setScaleX(2f);
        screen.mainRel.setScaleY(2f);
        android.view.View save = screen.findViewById(R.id.ivSave);
        int[] at = new int[2];
        save.getLocationInWindow(at);
        float x = at[0] + save.getWidth() / 2f;
        float y = at[1] + save.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        android.view.View window = screen.getWindow().getDecorView();
        // Sent through the decor view so the window's own hit testing decides who gets the tap;
        // reaching save shows the button stays above the enlarged picture.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(EditScreen.class.getName(), edit.intent.getComponent().getClassName());
    }

    /**
     * Copies every pixel row by row, with a stride equal to the width, so two bitmaps of the same
     * size can be compared with Arrays.equals.
     */
    static int[] pixels(Bitmap bitmap) {
        int[] out = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(out, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return out;
    }
}
