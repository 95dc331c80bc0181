/*
 * Builds the shared adjust-option listener with number 6, the position SliderChangeListener reads
 * as temperature.
 */
package unnamed;

import com.es.photoeditor.photoeditorpro.activities.EditScreen;

public class TemperatureClickListener extends AdjustOptionClickListener {
    public TemperatureClickListener(EditScreen screen) {
        super(screen, 6);
    }
}
