/*
 * Builds the shared adjust-option listener with number 1, the position SliderChangeListener reads
 * as exposure.
 */
package unnamed;

import com.es.photoeditor.photoeditorpro.activities.EditScreen;

public class ExposureClickListener extends AdjustOptionClickListener {
    public ExposureClickListener(EditScreen screen) {
        super(screen, 1);
    }
}
