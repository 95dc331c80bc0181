/*
 * Drives EditScreen's text tool and sticker editing through clicks and taps. Typing shows the text
 * in the aflText preview while editMode is 1. Saving through the menu turns it into a
 * TextStickerView in rlPhoto and returns editMode to 0. A double tap on a sticker reopens its text
 * and settings, so the next save updates that same sticker. Other tests cover cancel and empty
 * text, the align and circle toggles, and tinting an image sticker from colour swatches.
 */
package com.es.photoeditor.photoeditorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.view.View;

import com.es.photoeditor.photoeditorpro.activities.EditScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ColorAdapter;
import unnamed.TextStickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextToolTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * waitFor with an always-true condition skips its loop and idles the main looper exactly once,
     * so work posted by the click and the text change runs before the caller asserts.
     */
    static void type(EditScreen screen, String text) throws InterruptedException {
        screen.icText.performClick();
        screen.edText.setText(text);
        TestPhotos.waitFor(() -> true);
    }

    /**
     * Only TextStickerView children are counted; other kinds of child in rlPhoto are ignored.
     */
    static int stickers(EditScreen screen) {
        int count = 0;
        for (int i = 0; i < screen.rlPhoto.getChildCount(); i++) {
            count += screen.rlPhoto.getChildAt(i) instanceof TextStickerView ? 1 : 0;
        }
        return count;
    }

    @Test
    public void typedTextBecomesAStickerAndEditingUpdatesIt() throws Exception {
        EditScreen screen = EditScreens.open(folder.getRoot()).get();
        type(screen, "Hello");
        assertEquals(1, screen.editMode);
        assertEquals("Hello", screen.aflText.getText().toString());
        screen.findViewById(R.id.ivChangeColor).performClick();
        screen.findViewById(R.id.ivChangeFont).performClick();
        // One click each moves align from tag 1 to 2 and circle from 0 to 1, the values the saved
        // sticker is then expected to carry.
        screen.ivAlign.performClick();
        screen.ivCircle.performClick();
        TestPhotos.waitFor(() -> true);
        EditScreens.menu(screen, R.id.menu_save);

        assertEquals(0, screen.editMode);
        assertEquals(View.GONE, screen.rlText.getVisibility());
        TextStickerView sticker = (TextStickerView) screen.rlPhoto.getChildAt(screen.rlPhoto.getChildCount() - 1);
        assertEquals("Hello", sticker.getText());
        assertEquals("#000000", sticker.getColor());
        assertEquals(screen.textFonts[1], sticker.getFont());
        assertEquals(2, sticker.getAlign());
        assertEquals(1, sticker.getCircle());

        // a double tap reopens the sticker's text; saving updates that sticker
        TestPhotos.waitFor(() -> sticker.getWidth() > 0);
        // The wait above lets layout give the sticker a size before its content rect is read for
        // tap positions.
        RectF body = sticker.getContentRect();
        EditScreens.tap(screen, body.centerX(), body.centerY());
        EditScreens.tap(screen, body.centerX(), body.centerY());
        assertEquals(1, screen.editMode);
        assertEquals("Hello", screen.edText.getText().toString());
        // Tag 2 shows that the sticker's own alignment is loaded back into the editor.
        assertEquals(2, screen.ivAlign.getTag());
        screen.edText.setText("Bye");
        TestPhotos.waitFor(() -> true);
        EditScreens.menu(screen, R.id.menu_save);
        // One sticker, and the same object now reading Bye, show that the save edited the existing
        // sticker instead of adding a second.
        assertEquals(1, stickers(screen));
        assertEquals("Bye", sticker.getText());
    }

    @Test
    public void cancelAndEmptyTextAddNoSticker() throws Exception {
        EditScreen screen = EditScreens.open(folder.getRoot()).get();
        type(screen, "Gone");
        // The home button cancels typing; the final count of zero covers both this cancel and the
        // save of empty text.
        EditScreens.menu(screen, android.R.id.home);
        assertEquals(0, screen.editMode);
        type(screen, "");
        EditScreens.menu(screen, R.id.menu_save);
        assertEquals(0, stickers(screen));
    }

    @Test
    public void alignAndCircleCycle() throws Exception {
        EditScreen screen = EditScreens.open(folder.getRoot()).get();
        type(screen, "A");
        int[] tags = new int[4];
        int[] gravities = new int[4];
        for (int i = 0; i < 4; i++) {
            tags[i] = (Integer) screen.ivAlign.getTag();
            // Masking with 0x7 keeps the horizontal gravity bits: 1 is CENTER_HORIZONTAL, 3 is
            // LEFT and 5 is RIGHT. So tags 1, 2 and 3 map to centre, left and right, and the
            // fourth read shows the cycle returning to tag 1.
            gravities[i] = screen.aflText.getGravity() & 0x7;
            screen.ivAlign.performClick();
        }
        assertEquals("[1, 2, 3, 1]", java.util.Arrays.toString(tags));
        assertEquals("[1, 3, 5, 1]", java.util.Arrays.toString(gravities));
        screen.ivCircle.performClick();
        assertEquals(1, screen.ivCircle.getTag());
        assertEquals(1.6f, screen.aflText.getShadowRadius(), 0.01f);
        screen.ivCircle.performClick();
        assertEquals(0, screen.ivCircle.getTag());
        assertEquals(0f, screen.aflText.getShadowRadius(), 0.01f);
    }

    @Test
    public void editButtonOfAnImageStickerShowsSwatchesThatTintIt() throws Exception {
        EditScreen screen = EditScreens.open(folder.getRoot()).get();
        screen.icHeart.performClick();
        EditScreens.clickItem(screen.rvSelect, 1);
        TextStickerView sticker = (TextStickerView) screen.rlPhoto.getChildAt(screen.rlPhoto.getChildCount() - 1);
        TestPhotos.waitFor(() -> sticker.getWidth() > 0);
        RectF body = sticker.getContentRect();
        EditScreens.tap(screen, body.centerX(), body.centerY());
        // The first tap lands on the sticker body; the second hits the top-right corner of its
        // content rect, where the edit control is expected.
        EditScreens.tap(screen, body.right, body.top);
        assertSame(screen.colorAdapter, screen.rvSelect.getAdapter());
        assertTrue(screen.colorAdapter instanceof ColorAdapter);
        EditScreens.clickItem(screen.rvSelect, 3);
        assertNotNull(sticker.bitmapPaint.getColorFilter());
    }
}
