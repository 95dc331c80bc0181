/*
 * Builds the shared adjust-option listener with number 5, the position SliderChangeListener reads
 * as shadow.
 */
package unnamed;

import com.es.photoeditor.photoeditorpro.activities.EditScreen;

public class ShadowClickListener extends AdjustOptionClickListener {
    public ShadowClickListener(EditScreen screen) {
        super(screen, 5);
    }
}
