/*
 * Text watcher for the text input: after each change it copies the whole input into the preview
 * text on the edit screen, and its two other callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.es.photoeditor.photoeditorpro.activities.EditScreen;

/**
 * Mirrors what is typed into the preview text.
 */
public class TextInputWatcher implements TextWatcher {
    public final EditScreen screen;

    public TextInputWatcher(EditScreen screen) {
        this.screen = screen;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        screen.aflText.setText(s.toString());
    }
}
