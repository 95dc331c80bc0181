/*
 * Frame tool button: it resets the tool colours, marks the frame icon and label in the main
 * colour, then asks the edit screen to load frames.
 */
package unnamed;

import android.view.View;

import com.es.photoeditor.photoeditorpro.activities.EditScreen;

public class FrameClickListener implements View.OnClickListener {
    public final EditScreen screen;

    public FrameClickListener(EditScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        GalleryTools.highlight(screen, screen.btnFrame, screen.tvFrame);
        screen.loadFrame();
    }
}
