package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.es.photoeditor.photoeditorpro.R;
import com.es.photoeditor.photoeditorpro.activities.EditScreen;

import java.io.IOException;
import java.util.ArrayList;

/**
 * What the gallery tools share: highlight the tool, then list the thumbnails of one asset folder in
 * the bottom list.
 */
final class GalleryTools {

    static void highlight(EditScreen screen, ImageView icon, TextView label) {
        EditScreen.resetToolColors(screen);
        ImageColorHelper.setTint(screen, R.color.custom_main, icon);
        TextColorHelper.setColor(screen, R.color.custom_main, label);
    }

    /**
     * Shows every asset of the folder whose name starts with the prefix, as "folder/name".
     */
    static void showThumbnails(EditScreen screen, String folder, String prefix) {
        ArrayList<String> paths = new ArrayList<>();
        try {
            for (String name : screen.getAssets().list(folder)) {
                if (name.startsWith(prefix)) {
                    paths.add(folder + "/" + name);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        screen.selectAdapter = new GalleryAdapter(paths.toArray(new String[0]), screen);
        screen.rvSelect.setAdapter(screen.selectAdapter);
        screen.setAdapterListener();
    }
}
