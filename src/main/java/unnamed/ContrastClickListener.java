/*
 * Adjust option for contrast, slot 2 in AdjustOptionClickListener's menuPos order.
 */
package unnamed;

import com.es.photoeditor.photoeditorpro.activities.EditScreen;

public class ContrastClickListener extends AdjustOptionClickListener {
    public ContrastClickListener(EditScreen screen) {
        super(screen, 2);
    }
}
