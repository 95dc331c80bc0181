/*
 * Checks EditScreen's bottom gallery, backgrounds and stickers through the views the screen
 * exposes. A fresh screen opens on backgrounds. Clicking a thumbnail repaints ivFrame unless
 * another panel, such as adjust, is open, while the selection mark moves in every case. The heart
 * and abc buttons list stickers, and a clicked sticker is added as a TextStickerView on top of
 * rlPhoto. Taps sent through the activity then focus, delete, drag and flip that sticker.
 */
package com.es.photoeditor.photoeditorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.es.photoeditor.photoeditorpro.activities.EditScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.GalleryAdapter;
import unnamed.TextStickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditScreenTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Returns the bitmap behind ivFrame; the cast assumes the frame is set as a BitmapDrawable.
     */
    static Bitmap frame(EditScreen screen) {
        return ((BitmapDrawable) screen.ivFrame.getDrawable()).getBitmap();
    }

    @Test
    public void backgroundAndStickerAreAddedSelectedAndDeleted() throws Exception {
        EditScreen screen = EditScreens.open(folder.getRoot()).get();
        // The frame tab's label carries the highlight colour on opening, showing that backgrounds
        // are the active panel.
        assertEquals(ContextCompat.getColor(screen, R.color.custom_main), screen.tvFrame.getCurrentTextColor());
        assertEquals("backgrounds/background_0001.jpg", screen.selectAdapter.paths[0]);
        int firstBackground = frame(screen).getPixel(10, 10);

        EditScreens.clickItem(screen.rvSelect, 1);
        assertEquals(1, screen.selectAdapter.selectedPosition);
        // Picking the second background changes the pixel at (10, 10).
        assertTrue(firstBackground != frame(screen).getPixel(10, 10));

        screen.icHeart.performClick();
        assertEquals("stickers/thumb_sticker_0001.png", screen.selectAdapter.paths[0]);
        EditScreens.clickItem(screen.rvSelect, 0);
        View child = screen.rlPhoto.getChildAt(screen.rlPhoto.getChildCount() - 1);
        assertTrue(child instanceof TextStickerView);
        TextStickerView sticker = (TextStickerView) child;
        // A new sticker's bitmap is half the screen width.
        assertEquals(screen.screenWidth / 2, sticker.bitmap.getWidth());
        TestPhotos.waitFor(() -> sticker.getWidth() > 0);
        // A new sticker starts unfocused.
        assertFalse(sticker.isFocusable());

        // A tap just inside the delete corner of an unfocused sticker only focuses it: its
        // buttons were not showing. A second tap there deletes it.
        RectF body = sticker.getContentRect();
        EditScreens.tap(screen, body.left + 2, body.top + 2);
        assertTrue(sticker.isFocusable());
        assertSame(screen.rlPhoto, sticker.getParent());
        EditScreens.tap(screen, body.left + 2, body.top + 2);
        // Deleted: the sticker no longer has a parent.
        assertEquals(null, sticker.getParent());
    }

    @Test
    public void galleryClickWhileAPanelIsOpenChangesNothing() throws Exception {
        EditScreen screen = EditScreens.open(folder.getRoot()).get();
        Bitmap before = frame(screen);
        screen.icAdjust.performClick();
        assertEquals(View.VISIBLE, screen.llChange.getVisibility());
        // With the adjust panel open, a gallery click leaves ivFrame holding the same bitmap
        // object.
        EditScreens.clickItem(screen.rvSelect, 2);
        assertSame(before, frame(screen));
        // the selection still moves, as GalleryAdapter says
        assertEquals(2, screen.selectAdapter.selectedPosition);
    }

    @Test
    public void gallerySelectionMovesWithTheClick() throws Exception {
        EditScreen screen = EditScreens.open(folder.getRoot()).get();
        EditScreens.clickItem(screen.rvSelect, 2);
        TestPhotos.waitFor(() -> true);
        GalleryAdapter.GalleryViewHolder old = (GalleryAdapter.GalleryViewHolder) screen.rvSelect.findViewHolderForAdapterPosition(0);
        GalleryAdapter.GalleryViewHolder now = (GalleryAdapter.GalleryViewHolder) screen.rvSelect.findViewHolderForAdapterPosition(2);
        // Only the selected holder shows its check icon; position 0 had it before the click moved
        // it to 2.
        assertEquals(View.GONE, old.checkIcon.getVisibility());
        assertEquals(View.VISIBLE, now.checkIcon.getVisibility());
    }

    @Test
    public void stickerIsDraggedAndFlipped() throws Exception {
        EditScreen screen = EditScreens.open(folder.getRoot()).get();
        screen.icAbc.performClick();
        EditScreens.clickItem(screen.rvSelect, 0);
        TextStickerView sticker = (TextStickerView) screen.rlPhoto.getChildAt(screen.rlPhoto.getChildCount() - 1);
        TestPhotos.waitFor(() -> sticker.getWidth() > 0);
        RectF body = sticker.getContentRect();
        // The first tap focuses the sticker so the drag below moves it.
        EditScreens.tap(screen, body.centerX(), body.centerY());

        long t = android.os.SystemClock.uptimeMillis();
        // Action codes 0, 2 and 1 are ACTION_DOWN, ACTION_MOVE and ACTION_UP, making a drag of
        // (20, 10) from the centre.
        sticker.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, body.centerX(), body.centerY(), 0));
        sticker.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1, 2, body.centerX() + 20, body.centerY() + 10, 0));
        sticker.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 2, 1, body.centerX() + 20, body.centerY() + 10, 0));
        // The content box moves by the drag, within half a pixel: left by 20, top by 10.
        assertEquals(body.left + 20, sticker.getContentRect().left, 0.5f);
        assertEquals(body.top + 10, sticker.getContentRect().top, 0.5f);

        RectF moved = sticker.getContentRect();
        // A tap at the moved box's bottom-left corner flips the sticker.
        EditScreens.tap(screen, moved.left, moved.bottom);
        assertTrue(sticker.flipped);
    }
}
