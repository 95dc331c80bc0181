/*
 * Shared click behaviour for the adjust options; each subclass only fixes menuPos, as
 * ContrastClickListener does with 2. A click keeps the adjust tool highlighted, tints the chosen
 * option's icon and label, and records menuPos in the screen's selectedMenuPos. It then shows the
 * slider, refreshing its title and setting it to the level SliderChangeListener reports.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.es.photoeditor.photoeditorpro.R;
import com.es.photoeditor.photoeditorpro.activities.EditScreen;

/**
 * Selects one adjust slider (selectedMenuPos 1 exposure, 2 contrast, 3 sharpen, 4 highlight,
 * 5 shadow, 6 temperature) and shows it at that level.
 */
public abstract class AdjustOptionClickListener implements View.OnClickListener {
    public final EditScreen screen;
    public final int menuPos;

    public AdjustOptionClickListener(EditScreen screen, int menuPos) {
        this.screen = screen;
        this.menuPos = menuPos;
    }

    @Override
    public void onClick(View v) {
        // Both arrays follow menuPos order, so index menuPos - 1 picks the option; menuPos must
        // lie in 1 to 6.
        ImageView[] icons = {screen.btnChangeExposure, screen.btnChangeContrast, screen.btnChangeSharpen,
                screen.btnChangeHighlight, screen.btnChangeShadow, screen.btnChangeTemperature};
        TextView[] labels = {screen.tvChangeExposure, screen.tvChangeContrast, screen.tvChangeSharpen,
                screen.tvChangeHighlight, screen.tvChangeShadow, screen.tvChangeTemperature};
        GalleryTools.highlight(screen, screen.btnAdjust, screen.tvAdjust);
        ImageColorHelper.setTint(screen, R.color.custom_main, icons[menuPos - 1]);
        TextColorHelper.setColor(screen, R.color.custom_main, labels[menuPos - 1]);
        // Set before the title and slider updates, which receive only the screen and so see the
        // new selection.
        screen.selectedMenuPos = menuPos;
        screen.rlSlider.setVisibility(View.VISIBLE);
        EditScreen.updateSliderTitle(screen);
        EditScreen.updateSlider(screen, SliderChangeListener.level(screen));
    }
}
