/*
 * Text tool button: it clears the edit state, sets edit mode 1 and blocks the other controls. It
 * then shows the text panel with an empty input and preview, centre alignment, no shadow and the
 * current colour and font. Last, it focuses the input and opens the keyboard.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.es.photoeditor.photoeditorpro.R;
import com.es.photoeditor.photoeditorpro.activities.EditScreen;

/**
 * Opens the text panel (edit mode 1) for a new text, with the current colour and font, centred and
 * without shadow; the tools are blocked until it closes.
 */
public class TextClickListener implements View.OnClickListener {
    public final EditScreen screen;

    public TextClickListener(EditScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.clearEditState();
        screen.editMode = 1;
        screen.toolbarTitle.setText(screen.getResources().getString(R.string.edittext));
        screen.setControlsClickable(false);
        screen.rlText.setVisibility(View.VISIBLE);
        screen.rvText.setVisibility(View.GONE);
        screen.edText.setVisibility(View.VISIBLE);
        screen.edText.setText("");
        screen.aflText.setText("");
        screen.currentText = "";
        // Tag 1 is centre alignment and matches gravity 17, which is Gravity.CENTER.
        screen.ivAlign.setTag(1);
        screen.aflText.setGravity(17);
        screen.ivAlign.setImageResource(R.drawable.ic_aligncenter);
        // Tag 0 marks the shadow circle as off, matching the zero-radius shadow layer set next.
        screen.ivCircle.setTag(0);
        screen.aflText.setShadowLayer(0.0f, 0.0f, 0.0f, -1);
        screen.ivCircle.setImageResource(R.drawable.ic_color_circle);
        // colorCode and fontCode index the colour array and the font list, so both must be in
        // range.
        screen.applyTextStyle(screen.textColors[screen.colorCode], ChangeFontClickListener.fonts(screen)[screen.fontCode], "");
        screen.edText.requestFocus();
        ((InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(screen.edText, 1);
    }
}
