/*
 * Builds the shared adjust-option listener with number 3, the position SliderChangeListener reads
 * as sharpen.
 */
package unnamed;

import com.es.photoeditor.photoeditorpro.activities.EditScreen;

public class SharpenClickListener extends AdjustOptionClickListener {
    public SharpenClickListener(EditScreen screen) {
        super(screen, 3);
    }
}
