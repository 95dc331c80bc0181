/*
 * Click handler for the effect tool: highlights that tool's button and label, then shows
 * thumbnails using the "effects" and "thumb_effect_" arguments.
 */
package unnamed;

import android.view.View;

import com.es.photoeditor.photoeditorpro.activities.EditScreen;

public class EffectClickListener implements View.OnClickListener {
    public final EditScreen screen;

    public EffectClickListener(EditScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        GalleryTools.highlight(screen, screen.btnEffect, screen.tvEffect);
        GalleryTools.showThumbnails(screen, "effects", "thumb_effect_");
    }
}
