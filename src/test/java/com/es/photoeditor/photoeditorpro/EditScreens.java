/*
 * Opens EditScreen in Robolectric with a photo and the OpenGL ES level its GPU view checks for,
 * and sends taps, list clicks and menu clicks the way the tests need them. open returns the
 * controller only after the screen has built its text layer and bound its first gallery items, so
 * every helper below can be used right after it.
 */
package com.es.photoeditor.photoeditorpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.es.photoeditor.photoeditorpro.activities.EditScreen;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/**
 * Test helpers for EditScreen: the device's OpenGL ES 2.0 that GPUImageView needs, the opened
 * screen, taps and list clicks.
 */
public final class EditScreens {

    /**
     * Writes a 200x100 cut.png into dir and passes its file URI as the intent data.
     */
    public static ActivityController<EditScreen> open(File dir) throws Exception {
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = new ConfigurationInfo();
        // Encodes OpenGL ES 2.0, with the major version in the high 16 bits and the minor version
        // in the low 16 bits.
        info.reqGlEsVersion = 0x20000;
        shadowOf(manager).setDeviceConfigurationInfo(info);
        File photo = TestPhotos.photo(dir, "cut.png", 200, 100);
        ActivityController<EditScreen> controller = Robolectric.buildActivity(EditScreen.class,
                new Intent().setData(Uri.fromFile(photo))).setup();
        EditScreen screen = controller.get();
        TestPhotos.waitFor(() -> screen.rlText != null && screen.rvSelect.getChildCount() > 0);
        return controller;
    }

    /**
     * A tap at (x, y) in rlPhoto's space, sent through the screen as the window sends it.
     */
    public static void tap(EditScreen screen, float x, float y) {
        int[] at = new int[2];
        // Adds rlPhoto's screen offset: with rlPhoto at (0, 120), tap(screen, 10, 10) sends (10,
        // 130).
        screen.rlPhoto.getLocationOnScreen(at);
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x + at[0], y + at[1], 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_UP, x + at[0], y + at[1], 0));
    }

    public static void clickItem(RecyclerView list, int position) throws InterruptedException {
        // Waits until the RecyclerView has bound a holder for the position, since an unbound
        // position gives null.
        TestPhotos.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        item.performClick();
        TestPhotos.waitFor(() -> true);
    }

    public static void menu(EditScreen screen, int itemId) throws InterruptedException {
        // Fires the menu item as if it were chosen from the options menu.
        shadowOf(screen).clickMenuItem(itemId);
        TestPhotos.waitFor(() -> true);
    }
}
