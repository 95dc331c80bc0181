/*
 * Renders StartScreen on the local host under Robolectric's native graphics mode and saves two
 * files: a PNG drawn from the window's decor view, and the texts that view tree shows. The media
 * store provider is registered before the activity is set up. The tree is drawn only after setup,
 * when it has a size.
 */
package com.es.photoeditor.photoeditorpro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.es.photoeditor.photoeditorpro.activities.StartScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import unnamed.MediaStoreProvider;

/**
 * The start command (see README): launches StartScreen on this machine's Android host and writes
 * target/start-screen.png and the screen's visible texts to target/start-screen.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The device's media store, where EditScreen saves on Android 11 and later.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // setupActivity takes the activity through create, start and resume and makes it visible,
        // so the decor view has been measured; with a zero width or height, createBitmap would
        // throw.
        StartScreen screen = Robolectric.setupActivity(StartScreen.class);
        View root = screen.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // FileOutputStream does not create missing folders, so target is made first; the mkdirs
        // result is ignored because it is false when the folder already exists.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter texts = new PrintWriter("target/start-screen.txt")) {
            writeTexts(root, texts);
        }
    }

    /**
     * A pre-order, depth-first walk. A view that is INVISIBLE or GONE is skipped along with all
     * its children. Each visible TextView with non-empty text, buttons included, is printed on its
     * own line in child order.
     */
    static void writeTexts(View view, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                writeTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
