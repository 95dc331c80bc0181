/*
 * Click handler that advances colorCode cyclically through textColors and applies that colour,
 * passing empty strings for the other two style arguments.
 */
package unnamed;

import android.view.View;

import com.es.photoeditor.photoeditorpro.activities.EditScreen;

/**
 * Steps to the next text colour.
 */
public class ChangeColorClickListener implements View.OnClickListener {
    public final EditScreen screen;

    public ChangeColorClickListener(EditScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // Modulo wraps the index: with 5 colours, code 4 goes back to 0.
        screen.colorCode = (screen.colorCode + 1) % screen.textColors.length;
        screen.applyTextStyle(screen.textColors[screen.colorCode], "", "");
    }
}
