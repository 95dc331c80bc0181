/*
 * Builds the shared adjust-option listener with number 4, the position SliderChangeListener reads
 * as highlight.
 */
package unnamed;

import com.es.photoeditor.photoeditorpro.activities.EditScreen;

public class HighlightClickListener extends AdjustOptionClickListener {
    public HighlightClickListener(EditScreen screen) {
        super(screen, 4);
    }
}
