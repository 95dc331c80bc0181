/*
 * Covers saving from EditScreen and the share screen that follows. Each test gets a reset file
 * provider and a media-store provider registered under MediaStore.AUTHORITY. A save writes a
 * square photo as wide as the screen, finishes the editor and starts ShareScreen with the file as
 * data; if nothing can be written, it shows a toast and starts nothing. ShareScreen sends the
 * photo's FileProvider URI to a chosen app and shows a toast when that app cannot be started. Its
 * home button goes to StartScreen.
 */
package com.es.photoeditor.photoeditorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.es.photoeditor.photoeditorpro.activities.EditScreen;
import com.es.photoeditor.photoeditorpro.activities.ShareScreen;
import com.es.photoeditor.photoeditorpro.activities.StartScreen;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import unnamed.MediaStoreProvider;
import unnamed.TextStickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void mediaStore() {
        TestPhotos.resetFileProvider();
        // Registers MediaStoreProvider for the media-store authority, so the save's media-store
        // calls reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    ShareScreen share() throws Exception {
        File saved = TestPhotos.photo(Environment.getExternalStorageDirectory(), "saved.jpg", 50, 50);
        // The data URI is parsed from a bare path, so it has no scheme.
        return Robolectric.buildActivity(ShareScreen.class, new Intent().setData(Uri.parse(saved.getPath()))).setup().get();
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void saveWritesTheSquarePhotoAndOpensShareScreen() throws Exception {
        EditScreen editor = EditScreens.open(folder.getRoot()).get();
        editor.icHeart.performClick();
        EditScreens.clickItem(editor.rvSelect, 0);
        TextStickerView sticker = (TextStickerView) editor.rlPhoto.getChildAt(editor.rlPhoto.getChildCount() - 1);
        TestPhotos.waitFor(() -> sticker.getWidth() > 0);
        RectF body = sticker.getContentRect();
        EditScreens.tap(editor, body.centerX(), body.centerY());
        assertTrue(sticker.isFocusable());
        // Where the focused sticker's green turn button shows, just outside its bottom right corner.
        int[] photo = new int[2];
        int[] back = new int[2];
        editor.rlPhoto.getLocationInWindow(photo);
        editor.rlBack.getLocationInWindow(back);
        // body is in rlPhoto's coordinates; adding rlPhoto's window offset and subtracting
        // rlBack's converts it to rlBack's coordinates, 4 pixels past the corner. With rlPhoto at
        // x 0, rlBack at x 0 and body.right 180, buttonX is 184.
        int buttonX = (int) body.right + 4 + photo[0] - back[0];
        int buttonY = (int) body.bottom + 4 + photo[1] - back[1];

        EditScreens.menu(editor, R.id.menu_save);
        TestPhotos.waitFor(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(ShareScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(editor.isFinishing());
        Bitmap saved = BitmapFactory.decodeFile(next.getData().getPath());
        assertEquals(editor.screenWidth, saved.getWidth());
        // The saved photo is square, screenWidth on each side.
        assertEquals(editor.screenWidth, saved.getHeight());
        int atButton = saved.getPixel(buttonX, buttonY);
        // Fails only when green beats both red and blue by 40 or more, so the focused sticker's
        // green button must not be drawn into the saved photo.
        assertTrue(Color.green(atButton) < Color.red(atButton) + 40 || Color.green(atButton) < Color.blue(atButton) + 40);

        ShareScreen share = Robolectric.buildActivity(ShareScreen.class, next).setup().get();
        assertNotNull(((ImageView) share.findViewById(R.id.ivSharePhoto)).getDrawable());
    }

    @Test
    public void saveThatCannotWriteToastsAndOpensNothing() throws Exception {
        // A file where the Pictures folder goes: neither the media store (Android 11 and later) nor
        // the direct write (Android 10) can store the photo.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pictures").createNewFile());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Runs the save twice, once at the running level and once at Q, so both storage paths are
        // tried.
        for (int sdk : new int[]{Build.VERSION.SDK_INT, Build.VERSION_CODES.Q}) {
            EditScreen editor = EditScreens.open(folder.getRoot()).get();
            int running = Build.VERSION.SDK_INT;
            // Build.VERSION.SDK_INT is final, so it is changed by reflection only for the save and
            // restored before the assertions.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            ShadowToast.reset();
            shadowOf(editor).clickMenuItem(R.id.menu_save);
            // Waits for whichever comes first, the toast or a started activity, so an unexpected
            // success also ends the wait.
            TestPhotos.waitFor(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(editor).peekNextStartedActivityForResult() != null);
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", running);
            assertEquals("Couldn't save photo, error", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(editor).getNextStartedActivityForResult());
        }
    }

    @Test
    public void shareButtonSendsTheFileProviderUriToItsApp() throws Exception {
        ShareScreen screen = share();
        screen.findViewById(R.id.ivShare2).performClick();
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The send intent is aimed at one app's package.
        assertEquals("com.whatsapp", sent.getPackage());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI uses the app's FileProvider authority, not a file path.
        assertEquals("com.es.photoeditor.photoeditorpro.provider", stream.getAuthority());
    }

    @Test
    public void missingAppGivesToastAndHomeGoesToStart() throws Exception {
        ShareScreen screen = share();
        // With activity checking on, starting an intent that no installed activity handles throws
        // ActivityNotFoundException, which the screen turns into a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.findViewById(R.id.ivShare3).performClick();
        assertEquals("Instagram doesn't installed", ShadowToast.getTextOfLatestToast());
        // Turned off again so the home click below can start StartScreen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        screen.findViewById(R.id.iv_Home).performClick();
        assertEquals(StartScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
