/*
 * Drives EditScreen's adjust and effect panels and checks the GPUImage filter they install. Each
 * test opens a fresh screen through EditScreens.open, picks an adjustment with slide, then reads
 * the filter group's first filter and its private level field by reflection. Saving keeps the
 * slider level and the filter. Cancelling through the home item puts the kept levels back and
 * leaves a plain GPUImageFilter. The first effect thumbnail removes the lookup filter that another
 * thumbnail added.
 */
package com.es.photoeditor.photoeditorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.es.photoeditor.photoeditorpro.activities.EditScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjustEffectTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Casts the view's current filter to a group, so it throws ClassCastException once the screen
     * has gone back to a plain GPUImageFilter; the tests check that case with getClass instead.
     */
    static List<GPUImageFilter> filters(EditScreen screen) {
        return ((GPUImageFilterGroup) screen.gpuView.getFilter()).getFilters();
    }

    /**
     * Reads a private float field by reflection, so the name must match the GPUImage filter
     * class's own field, such as "contrast" or "gamma".
     */
    static float value(GPUImageFilter filter, String field) {
        return ReflectionHelpers.<Float>getField(filter, field);
    }

    static void slide(EditScreen screen, int option, int progress) throws InterruptedException {
        // The option click comes first because it chooses which level the shared sbSlider drives.
        screen.findViewById(option).performClick();
        screen.sbSlider.setProgress(progress);
        TestPhotos.waitFor(() -> true);
    }

    @Test
    public void contrastSliderIsKeptBySave() throws Exception {
        EditScreen screen = EditScreens.open(folder.getRoot()).get();
        screen.icAdjust.performClick();
        // Opening the adjust panel sets editMode to 3 and hides llControl; saving below sets
        // editMode back to 0.
        assertEquals(3, screen.editMode);
        assertEquals(View.GONE, screen.llControl.getVisibility());
        slide(screen, R.id.ivChangeContrast, 5);
        assertEquals(View.VISIBLE, screen.rlSlider.getVisibility());
        assertEquals("5", screen.tvSlider.getText().toString());
        assertEquals("Contrast", screen.toolbarTitle.getText().toString());
        EditScreens.menu(screen, R.id.menu_save);

        assertEquals(0, screen.editMode);
        assertEquals(5, screen.savedContrast);
        GPUImageFilter contrast = filters(screen).get(0);
        assertTrue(contrast instanceof GPUImageContrastFilter);
        // Slider progress 5 shows "5" and reaches the filter as contrast 1.5.
        assertEquals(1.5f, value(contrast, "contrast"), 0.001f);
    }

    @Test
    public void cancelRestoresTheKeptLevels() throws Exception {
        EditScreen screen = EditScreens.open(folder.getRoot()).get();
        screen.icAdjust.performClick();
        slide(screen, R.id.ivChangeExposure, 0);
        // For exposure, progress 0 reads "-6" and gives gamma 1.6; for temperature, progress 12
        // reads "6".
        assertEquals("-6", screen.tvSlider.getText().toString());
        GPUImageFilter gamma = filters(screen).get(0);
        assertTrue(gamma instanceof GPUImageGammaFilter);
        assertEquals(1.6f, value(gamma, "gamma"), 0.001f);
        slide(screen, R.id.ivChangeTemperature, 12);
        assertEquals("6", screen.tvSlider.getText().toString());

        EditScreens.menu(screen, android.R.id.home);
        // The home item cancels: both levels go back to 6, and the filter group is replaced by a
        // plain filter.
        assertEquals(6, screen.exposureLevel);
        assertEquals(6, screen.temperatureLevel);
        assertSame(GPUImageFilter.class, screen.gpuView.getFilter().getClass());
    }

    @Test
    public void effectAddsTheLookupFilterAndTheFirstRemovesIt() throws Exception {
        EditScreen screen = EditScreens.open(folder.getRoot()).get();
        screen.icEffect.performClick();
        assertEquals("effects/thumb_effect_0001.jpg", screen.selectAdapter.paths[0]);
        EditScreens.clickItem(screen.rvSelect, 1);
        assertEquals("effects/thumb_effect_0002.jpg", screen.currentEffect);
        assertTrue(filters(screen).get(0) instanceof GPUImageLookupFilter);

        // Position 0 is the first effect thumbnail, and choosing it takes the lookup filter off
        // again.
        EditScreens.clickItem(screen.rvSelect, 0);
        assertSame(GPUImageFilter.class, screen.gpuView.getFilter().getClass());
    }
}
