/*
 * Checks the saved-photos grid and the full-screen viewer against two 40x40 photos written into
 * Pictures/Photo Editor on external storage before each test. The grid shows both photos and opens
 * CreationViewScreen with the clicked position in the "pos" extra. The viewer's delete button
 * raises a dialog: its tvExit button deletes the shown file and its tvlater button keeps it. Once
 * every photo is gone, delete and share only show a toast.
 */
package com.es.photoeditor.photoeditorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.es.photoeditor.photoeditorpro.activities.CreationViewScreen;
import com.es.photoeditor.photoeditorpro.activities.MyCreationScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationsTest {
    File first;
    File second;

    @Before
    public void savedPhotos() throws Exception {
        // File-provider state is reset before each test, since share builds a stream URI for a
        // file.
        TestPhotos.resetFileProvider();
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/Photo Editor");
        dir.mkdirs();
        // The tests expect first at viewer index 0 and second at index 1.
        first = TestPhotos.photo(dir, "1112026101010.jpg", 40, 40);
        second = TestPhotos.photo(dir, "1112026101009.jpg", 40, 40);
    }

    /**
     * Builds the viewer directly, skipping the grid, with the start position in "pos".
     */
    CreationViewScreen viewer(int pos) {
        return Robolectric.buildActivity(CreationViewScreen.class, new Intent().putExtra("pos", pos)).setup().get();
    }

    /**
     * Presses delete, then presses a button on the dialog that delete just showed; tvExit and
     * tvlater are the two answers used here.
     */
    static void deleteShown(CreationViewScreen screen, int button) throws InterruptedException {
        screen.findViewById(R.id.lldelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        TestPhotos.waitFor(() -> true);
    }

    @Test
    public void gridOpensViewerWhereAPhotoIsDeleted() throws Exception {
        MyCreationScreen grid = Robolectric.setupActivity(MyCreationScreen.class);
        // The grid's ad container must stay visible.
        assertEquals(View.VISIBLE, grid.findViewById(R.id.ad_view_container).getVisibility());
        RecyclerView list = grid.findViewById(R.id.rv_mycreation);
        assertEquals(2, list.getAdapter().getItemCount());
        EditScreens.clickItem(list, 1);
        Intent open = shadowOf(grid).getNextStartedActivity();
        assertEquals(CreationViewScreen.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("pos", -1));

        CreationViewScreen screen = Robolectric.buildActivity(CreationViewScreen.class, open).setup().get();
        assertEquals(1, screen.viewPager.getCurrentItem());
        assertEquals(second.getPath(), screen.imagePaths.get(1));
        deleteShown(screen, R.id.tvExit);
        assertFalse(second.exists());
        // After the photo at index 1 is deleted, both the adapter and the pager drop to one page.
        assertEquals(1, screen.adapter.getCount());
        assertEquals(1, screen.viewPager.getChildCount());

        // Share now sends the only remaining photo: the chooser wraps the send intent, whose
        // stream URI ends with the first file's name.
        screen.findViewById(R.id.llshare10).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(first.getName()));
    }

    @Test
    public void laterKeepsThePhoto() throws Exception {
        CreationViewScreen screen = viewer(0);
        deleteShown(screen, R.id.tvlater);
        assertTrue(first.exists());
        assertEquals(2, screen.adapter.getCount());
    }

    @Test
    public void deleteAndShareWithNoPhotosToast() throws Exception {
        CreationViewScreen screen = viewer(0);
        deleteShown(screen, R.id.tvExit);
        // Two deletions at position 0 empty the viewer, because the second one deletes whichever
        // photo moved into that place.
        deleteShown(screen, R.id.tvExit);
        assertEquals(0, screen.adapter.getCount());
        screen.findViewById(R.id.lldelete).performClick();
        assertEquals(screen.getString(R.string.toast_cannot_retrieve_selected_image), ShadowToast.getTextOfLatestToast());
        // The toast is cleared between the two presses, so the second assertion checks the share
        // button's own toast.
        ShadowToast.reset();
        screen.findViewById(R.id.llshare10).performClick();
        assertEquals(screen.getString(R.string.toast_cannot_retrieve_selected_image), ShadowToast.getTextOfLatestToast());
    }
}
