/*
 * Keeps six adjustment levels on the edit screen in step with one slider, with selectedMenuPos 1
 * to 6 choosing exposure, contrast, sharpen, highlight, shadow or temperature. level reads the
 * chosen value; onProgressChanged writes the progress into it, updates the slider display and
 * reruns the filters.
 */
package unnamed;

import android.widget.SeekBar;

import com.es.photoeditor.photoeditorpro.activities.EditScreen;

/**
 * The slider's progress becomes the level of the selected adjustment, which is then shown and
 * applied.
 */
public class SliderChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final EditScreen screen;

    public SliderChangeListener(EditScreen screen) {
        this.screen = screen;
    }

    /**
     * The level of the adjustment that selectedMenuPos selects.
     */
    public static int level(EditScreen screen) {
        // Positions outside 1 to 6 give 0, which callers cannot tell from a real level of 0.
        switch (screen.selectedMenuPos) {
            case 1:
                return screen.exposureLevel;
            case 2:
                return screen.contrastLevel;
            case 3:
                return screen.sharpenLevel;
            case 4:
                return screen.highlightLevel;
            case 5:
                return screen.shadowLevel;
            case 6:
                return screen.temperatureLevel;
            default:
                return 0;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The numbering must match the switch in level, so a new adjustment needs a case in both.
        switch (screen.selectedMenuPos) {
            case 1:
                screen.exposureLevel = progress;
                break;
            case 2:
                screen.contrastLevel = progress;
                break;
            case 3:
                screen.sharpenLevel = progress;
                break;
            case 4:
                screen.highlightLevel = progress;
                break;
            case 5:
                screen.shadowLevel = progress;
                break;
            case 6:
                screen.temperatureLevel = progress;
                break;
            default:
                // With no adjustment selected the change is dropped: no slider update and no
                // re-render.
                return;
        }
        // fromUser is not checked, so progress set from code also updates and re-renders.
        EditScreen.updateSlider(screen, progress);
        // Filters rerun on every progress step, not only when the touch ends.
        screen.applyFilters();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
