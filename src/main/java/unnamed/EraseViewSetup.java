/*
 * Every slider and both erase views go through the static EraseScreen.eraseView and maskView. The
 * fit scale reads mainRel's width and height, so this must run after mainRel is measured. When
 * resultBitmap is null, no views are built, but the sliders and click listeners are still wired;
 * Slider then skips its callbacks because eraseView is null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.es.photoeditor.photoeditorpro.activities.EraseScreen;

/**
 * Runs once mainRel is laid out: fits the cut-out into it, builds the erase view and the faint
 * restore-mode mask view, wires the sliders to the erase view and makes the screen the click
 * listener of its tools.
 */
public class EraseViewSetup implements Runnable {
    public final EraseScreen screen;

    public EraseViewSetup(EraseScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        Bitmap source = EraseScreen.resultBitmap;
        RelativeLayout mainRel = screen.mainRel;
        if (source != null) {
            // The fit keeps the aspect ratio: a 1000x500 cut-out in an 800x1200 layout gets
            // min(0.8, 2.4) = 0.8, giving 800x400.
            float scale = Math.min((float) mainRel.getWidth() / source.getWidth(), (float) mainRel.getHeight() / source.getHeight());
            // An unmeasured layout has a zero side and so scale 0; falling back to 1 keeps the
            // original size.
            if (scale <= 0f) {
                scale = 1f;
            }
            // Math.max keeps each side at least 1 pixel, since createScaledBitmap rejects a zero
            // size.
            int width = Math.max(1, Math.round(source.getWidth() * scale));
            int height = Math.max(1, Math.round(source.getHeight() * scale));
            Bitmap fitted = BitmapUtils.scale(source, width, height);

            // maskView is added first, so it lies under eraseView. Both take the same fitted
            // bitmap and centred size, so they overlap pixel for pixel.
            EraseScreen.maskView = new EraseView(screen, fitted);
            EraseScreen.maskView.setAlpha(0.3f);
            EraseScreen.maskView.setVisibility(View.GONE);
            mainRel.addView(EraseScreen.maskView, centered(width, height));

            EraseScreen.eraseView = new EraseView(screen, fitted);
            mainRel.addView(EraseScreen.eraseView, centered(width, height));
        }

        // Radius progress is used directly as the brush radius in pixels; setRadius raises 0 to 1.
        screen.radiusSeekBar.setOnSeekBarChangeListener(new Slider() {
            @Override
            void onValue(int progress) {
                EraseScreen.eraseView.setRadius(progress);
            }
        });
        // One listener serves both offset sliders. The offset is progress minus 300, so progress
        // 350 gives 50, and setOffset clamps the result to -300..300.
        Slider offsetSlider = new Slider() {
            @Override
            void onValue(int progress) {
                EraseScreen.eraseView.setOffset(progress - 300);
            }
        };
        screen.offsetSeekBar.setOnSeekBarChangeListener(offsetSlider);
        screen.autoOffsetSeekBar.setOnSeekBarChangeListener(offsetSlider);
        screen.thresholdSeekBar.setOnSeekBarChangeListener(new Slider() {
            @Override
            void onValue(int progress) {
                EraseScreen.eraseView.setThreshold(progress);
            }
        });
        // Listeners fire only on changes, so the sliders' current values are pushed once here;
        // this is skipped when no view was built.
        if (EraseScreen.eraseView != null) {
            EraseScreen.eraseView.setRadius(screen.radiusSeekBar.getProgress());
            EraseScreen.eraseView.setThreshold(screen.thresholdSeekBar.getProgress());
        }

        // The screen's own onClick handles all eight controls.
        View[] controls = {screen.ivBack, screen.ivSave, screen.llManual, screen.llAuto, screen.llRestore, screen.llZoom, screen.ivUndo, screen.ivRedo};
        for (View control : controls) {
            control.setOnClickListener(screen);
        }
    }

    /**
     * Sizes a view to exactly width x height and centres it in mainRel, so both erase views line
     * up.
     */
    static RelativeLayout.LayoutParams centered(int width, int height) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }

    abstract static class Slider implements SeekBar.OnSeekBarChangeListener {
        abstract void onValue(int progress);

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Changes made from code fire too, since fromUser is ignored; the null check covers
            // the case where no bitmap built a view.
            if (EraseScreen.eraseView != null) {
                onValue(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
