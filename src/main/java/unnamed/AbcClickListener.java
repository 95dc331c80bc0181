/*
 * Click handler for the editor's text tool: it marks that tool's button and label as selected,
 * then shows thumbnails using the "texts" and "thumb_text_" arguments.
 */
package unnamed;

import android.view.View;

import com.es.photoeditor.photoeditorpro.activities.EditScreen;

public class AbcClickListener implements View.OnClickListener {
    public final EditScreen screen;

    public AbcClickListener(EditScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        GalleryTools.highlight(screen, screen.btnAbc, screen.tvAbc);
        GalleryTools.showThumbnails(screen, "texts", "thumb_text_");
    }
}
