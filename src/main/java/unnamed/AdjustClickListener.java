package unnamed;

import android.view.View;

import com.es.photoeditor.photoeditorpro.activities.EditScreen;

/**
 * Opens the adjust panel (edit mode 3) in place of the tools, which are blocked until it closes.
 */
public class AdjustClickListener implements View.OnClickListener {
    public final EditScreen screen;

    public AdjustClickListener(EditScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        GalleryTools.highlight(screen, screen.btnAdjust, screen.tvAdjust);
        screen.editMode = 3;
        screen.llControl.setVisibility(View.GONE);
        screen.llChange.setVisibility(View.VISIBLE);
        screen.setControlsClickable(false);
    }
}
