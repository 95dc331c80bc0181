/*
 * Heart tool button: it highlights its icon and label, then fills the bottom list with the files
 * in the stickers asset folder whose names start with thumb_sticker_.
 */
package unnamed;

import android.view.View;

import com.es.photoeditor.photoeditorpro.activities.EditScreen;

public class HeartClickListener implements View.OnClickListener {
    public final EditScreen screen;

    public HeartClickListener(EditScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        GalleryTools.highlight(screen, screen.btnHeart, screen.tvHeart);
        GalleryTools.showThumbnails(screen, "stickers", "thumb_sticker_");
    }
}
