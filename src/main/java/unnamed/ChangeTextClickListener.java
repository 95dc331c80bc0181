/*
 * Click handler that swaps the text list for the edit field and asks the input method to show the
 * keyboard for it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.es.photoeditor.photoeditorpro.activities.EditScreen;

/**
 * Shows the text field again, with the keyboard.
 */
public class ChangeTextClickListener implements View.OnClickListener {
    public final EditScreen screen;

    public ChangeTextClickListener(EditScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.rvText.setVisibility(View.GONE);
        screen.edText.setVisibility(View.VISIBLE);
        // Focus comes first because showSoftInput acts on the focused view; flag 1 below is
        // SHOW_IMPLICIT.
        screen.edText.requestFocus();
        ((InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(screen.edText, 1);
    }
}
