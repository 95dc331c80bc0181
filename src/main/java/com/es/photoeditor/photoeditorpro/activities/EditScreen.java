/*
 * Runs the photo editing screen. It loads the chosen picture in the background and lets the user
 * pick a background frame image, apply GPUImage adjustments and a lookup effect, and place text
 * stickers over the photo, then renders the composed view to a JPEG. The editMode field drives the
 * screen: 0 is the main tool bar, 1 the text editor, 2 the rlBlur panel and 3 the adjustment
 * sliders, and both onKeyDown and onOptionsItemSelected close the open mode and return to 0. Most
 * views are looked up and wired to their listeners only in LoadPhotoTask.onPostExecute, so little
 * works until it has run. Each adjustment has a working level and a saved copy that cancelling
 * restores, and applyFilters rebuilds the whole filter chain from the working levels. SaveTask
 * writes the picture to a file on Android 10 and below or through the media store above that, then
 * hands its path to ShareScreen.
 */
package com.es.photoeditor.photoeditorpro.activities;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.es.photoeditor.photoeditorpro.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import me.grantland.widget.AutofitTextView;

import unnamed.AbcClickListener;
import unnamed.AdManager;
import unnamed.AdjustClickListener;
import unnamed.AlignClickListener;
import unnamed.BaseActivity;
import unnamed.BitmapLoader;
import unnamed.BitmapUtils;
import unnamed.BlurTouchListener;
import unnamed.ChangeColorClickListener;
import unnamed.ChangeFontClickListener;
import unnamed.ChangeTextClickListener;
import unnamed.CircleClickListener;
import unnamed.ColorAdapter;
import unnamed.ContrastClickListener;
import unnamed.EffectClickListener;
import unnamed.ExposureClickListener;
import unnamed.FrameClickListener;
import unnamed.GalleryAdapter;
import unnamed.HeartClickListener;
import unnamed.HighlightClickListener;
import unnamed.ImageColorHelper;
import unnamed.PermissionDialogListener;
import unnamed.ScreenUtils;
import unnamed.ShadowClickListener;
import unnamed.SharpenClickListener;
import unnamed.SliderChangeListener;
import unnamed.TemperatureClickListener;
import unnamed.TextClickListener;
import unnamed.TextColorHelper;
import unnamed.TextInputWatcher;
import unnamed.TextStickerView;
import unnamed.ViewUtils;
import unnamed.ZoomTouchListener;

/**
 * State lives in public fields and the static helpers take the screen as a parameter, because the
 * listener classes built in LoadPhotoTask are each constructed with this activity.
 */
public class EditScreen extends BaseActivity {
    public static final int INITIAL_STATE = 0;
    /**
     * Exposure is neutral at 6: applyFilters adds no gamma filter at that value, and updateSlider
     * shows progress 6 as 0.
     */
    public int exposureLevel = 6;
    /**
     * Contrast, highlight, shadow, sharpen and vignette are neutral at 0 and are shown unshifted
     * by updateSlider.
     */
    public int contrastLevel = 0;
    public TextView toolbarTitle;
    public RelativeLayout rlPhoto;
    /**
     * 0 is the main screen, 1 the text editor, 2 the rlBlur panel and 3 the adjustment sliders;
     * back and the menu items branch on this value.
     */
    public int editMode = 0;
    public int highlightLevel = 0;
    public int shadowLevel = 0;
    public int sharpenLevel = 0;
    /**
     * Temperature is neutral at 6, like exposure, and applyFilters uses a different step size
     * below and above that point.
     */
    public int temperatureLevel = 6;
    /**
     * Which adjustment the slider controls: 1 exposure, 2 contrast, 3 sharpen, 4 highlight, 5
     * shadow, 6 temperature, 7 vignette, as in updateSliderTitle. Leaving mode 3 resets it to 0.
     */
    public int selectedMenuPos = 0;
    public File savedFile;
    public int colorCode;
    public int fontCode;
    public ImageView ivFrame;
    public RelativeLayout icFrame, icEffect, icHeart, icText, icAbc, icAdjust;
    public ImageView btnFrame, btnEffect, btnHeart, btnAdjust, btnAbc, btnText;
    public TextView tvFrame, tvEffect, tvHeart, tvAdjust, tvAbc, tvText;
    public RecyclerView rvSelect;
    /**
     * After loadFrame runs, this holds asset paths with the "backgrounds/" prefix rather than bare
     * file names.
     */
    public String[] backgroundName;
    /**
     * photoBitmap is limited to the screen width and feeds gpuView and the mask work;
     * originalBitmap is a second decode of the same file, left unscaled, and is the source
     * FilterPreviewTask filters.
     */
    public Bitmap photoBitmap, originalBitmap;
    public RelativeLayout rlBack;
    public GalleryAdapter selectAdapter;
    public RelativeLayout rlText;
    /**
     * currentText, fontPath and textColor hold the text editor's values; the mode 1 save copies
     * them onto a sticker.
     */
    public String currentText;
    public AutofitTextView aflText;
    public String fontPath;
    public EditText edText;
    public String textColor;
    public String[] textFonts;
    /**
     * Hex strings in the form Color.parseColor accepts. They go to a ColorAdapter when the edit
     * button of a sticker with empty text is tapped.
     */
    public String[] textColors = {"#ffffff", "#000000", "#747474", "#FF0000", "#0F7A00", "#00FF13", "#00FBFF", "#0036FF",
            "#f9d1fa", "#001683", "#FFFF00", "#FF00F0", "#FFD100", "#FF003A", "#970040", "#6400B8", "#0093DC", "#6D6000",
            "#FF9E00"};
    public ImageView ivAlign, ivCircle;
    public ColorAdapter colorAdapter;
    public RecyclerView rvText;
    /**
     * The last committed adjustment levels. A mode 3 save copies the working levels in here, and
     * back or any other menu item copies them out again and reapplies the filters.
     */
    public int savedContrast = 0,savedExposure = 6, savedHighlight = 0, savedShadow = 0, savedSharpen = 0, savedTemperature = 6, savedVignette = 0;
    public LinearLayout llControl, llChange;
    public RelativeLayout rlSlider;
    public SeekBar sbSlider;
    public TextView tvSlider;
    /**
     * tickSpacing, centerX and thumbSize are set in LoadPhotoTask from the screen width and a 30
     * dp thumb, and updateSlider uses them to place the value label.
     */
    public int tickSpacing;
    public int centerX;
    public int thumbSize;
    public ImageView btnChangeExposure, btnChangeContrast, btnChangeSharpen, btnChangeTemperature, btnChangeHighlight, btnChangeShadow;
    public RelativeLayout ivChangeExposure, ivChangeContrast, ivChangeSharpen, ivChangeTemperature, ivChangeHighlight, ivChangeShadow;
    public TextView tvChangeExposure, tvChangeContrast, tvChangeSharpen, tvChangeTemperature, tvChangeHighlight, tvChangeShadow;
    public RelativeLayout rlBlur;
    public ImageView ivBlur;
    public ImageView ivPhoto1;
    public GPUImageView gpuView;
    /**
     * "thumb_effect_0001" means no lookup effect: applyFilters adds a lookup filter only when this
     * name does not contain it.
     */
    public String currentEffect = "thumb_effect_0001";
    public int vignetteLevel = 0;
    /**
     * Double-tap detection for the sticker body: the first tap sets the flag and the time, and a
     * second tap within 300 ms opens the text editor.
     */
    public boolean doubleTapPending = false;
    public long lastTapTime;
    public Drawable doneIcon;
    public MenuItem saveItem;
    public int whiteColor;
    public int customMainColor;
    public String toolbarTitleText;
    /**
     * Shared with ScanClient, which scans the saved path through it once it connects and
     * disconnects it when the scan completes.
     */
    public MediaScannerConnection scannerConnection;
    public Uri savedUri;
    public String savedPath;
    /**
     * Only the file name in the Android 10 and below branch of SaveTask uses this; the media store
     * branch names its file with ".jpg".
     */
    public String imageExtension = "jpg";

    /**
     * Moves the slider to progress and writes its value label. Exposure (1) and temperature (6)
     * show progress minus 6 so that their neutral point reads 0, and the others show progress
     * itself. Exceptions are swallowed, so a call before LoadPhotoTask has found the views does
     * nothing.
     */
    public static void updateSlider(EditScreen screen, int progress) {
        try {
            screen.sbSlider.setProgress(progress);
            int selected = screen.selectedMenuPos;
            if (selected == 1) {
                screen.tvSlider.setText(String.valueOf(progress - 6));
            } else if (selected == 2) {
                screen.tvSlider.setText(String.valueOf(progress));
            } else if (selected == 3) {
                screen.tvSlider.setText(String.valueOf(progress));
            } else if (selected == 4) {
                screen.tvSlider.setText(String.valueOf(progress));
            } else if (selected == 5) {
                screen.tvSlider.setText(String.valueOf(progress));
            } else if (selected == 6) {
                screen.tvSlider.setText(String.valueOf(progress - 6));
            } else if (selected == 7) {
                screen.tvSlider.setText(String.valueOf(progress));
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) screen.tvSlider.getLayoutParams();
            // Example with a 1080 px screen and a 90 px thumb: tickSpacing is 75, centerX 540 and
            // offset 450. Progress 6 puts the label at 450, progress 0 at 0 and progress 12 at
            // 900, which follows the tick marks laid out in LoadPhotoTask.
            int offset = screen.centerX - screen.thumbSize;
            // Keep the value label above the slider thumb
            layoutParams.setMargins((progress - 6) * screen.tickSpacing + offset, ScreenUtils.dpToPx(screen, 5.0F), 0, 0);
            screen.tvSlider.setLayoutParams(layoutParams);
        } catch (Exception ignored) {
        }
    }

    /**
     * Sets the toolbar title from selectedMenuPos, using the same 1 to 7 order as updateSlider; 0
     * and other values leave the title unchanged.
     */
    public static void updateSliderTitle(EditScreen screen) {
        try {
            int selected = screen.selectedMenuPos;
            if (selected == 1) {
                screen.toolbarTitle.setText(screen.getResources().getString(R.string.editexposure));
            } else if (selected == 2) {
                screen.toolbarTitle.setText(screen.getResources().getString(R.string.editcontrast));
            } else if (selected == 3) {
                screen.toolbarTitle.setText(screen.getResources().getString(R.string.editsharpen));
            } else if (selected == 4) {
                screen.toolbarTitle.setText(screen.getResources().getString(R.string.edithightlightsave));
            } else if (selected == 5) {
                screen.toolbarTitle.setText(screen.getResources().getString(R.string.editshadowsave));
            } else if (selected == 6) {
                screen.toolbarTitle.setText(screen.getResources().getString(R.string.edittemperature));
            } else if (selected == 7) {
                screen.toolbarTitle.setText(screen.getResources().getString(R.string.editvignette));
            }
        } catch (Exception | OutOfMemoryError ignored) {
        }
    }

    /**
     * Puts every main tool and every adjustment tool, icons and labels, back to black.
     * LoadPhotoTask starts with the frame tool in custom_main.
     */
    public static void resetToolColors(EditScreen screen) {
        ImageColorHelper.setTint(screen, R.color.black, screen.btnFrame);
        TextColorHelper.setColor(screen, R.color.black, screen.tvFrame);
        ImageColorHelper.setTint(screen, R.color.black, screen.btnAdjust);
        TextColorHelper.setColor(screen, R.color.black, screen.tvAdjust);
        ImageColorHelper.setTint(screen, R.color.black, screen.btnEffect);
        TextColorHelper.setColor(screen, R.color.black, screen.tvEffect);
        ImageColorHelper.setTint(screen, R.color.black, screen.btnHeart);
        TextColorHelper.setColor(screen, R.color.black, screen.tvHeart);
        ImageColorHelper.setTint(screen, R.color.black, screen.btnText);
        TextColorHelper.setColor(screen, R.color.black, screen.tvAbc);
        ImageColorHelper.setTint(screen, R.color.black, screen.btnAbc);
        TextColorHelper.setColor(screen, R.color.black, screen.tvText);
        ImageColorHelper.setTint(screen, R.color.black, screen.btnChangeExposure);
        ImageColorHelper.setTint(screen, R.color.black, screen.btnChangeContrast);
        ImageColorHelper.setTint(screen, R.color.black, screen.btnChangeHighlight);
        ImageColorHelper.setTint(screen, R.color.black, screen.btnChangeShadow);
        ImageColorHelper.setTint(screen, R.color.black, screen.btnChangeSharpen);
        ImageColorHelper.setTint(screen, R.color.black, screen.btnChangeTemperature);
        TextColorHelper.setColor(screen, R.color.black, screen.tvChangeExposure);
        TextColorHelper.setColor(screen, R.color.black, screen.tvChangeContrast);
        TextColorHelper.setColor(screen, R.color.black, screen.tvChangeHighlight);
        TextColorHelper.setColor(screen, R.color.black, screen.tvChangeShadow);
        TextColorHelper.setColor(screen, R.color.black, screen.tvChangeSharpen);
        TextColorHelper.setColor(screen, R.color.black, screen.tvChangeTemperature);
    }

    /**
     * Back closes the open mode instead of leaving the screen; only in mode 0 does it finish the
     * activity. Modes 1 to 3 return without passing the key to super.onKeyDown.
     */
    @SuppressLint("WrongConstant")
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            if (this.editMode == 0) {
                finish();
            } else if(this.editMode == 1){
                clearEditState();
                editMode = 0;
                rlText.setVisibility(View.GONE);
                toolbarTitle.setText(getResources().getString(R.string.editphoto));
                setControlsClickable(true);
                saveItem.setIcon(doneIcon);
                return false;
            } else if(this.editMode == 2){
                editMode = 0;
                rlBlur.setVisibility(View.GONE);
                ivBlur.setVisibility(View.GONE);
                toolbarTitle.setText(getResources().getString(R.string.editphoto));
                setControlsClickable(true);
                saveItem.setIcon(doneIcon);
                return false;
            } else if (this.editMode == 3) {
                exposureLevel = savedExposure;
                contrastLevel = savedContrast;
                highlightLevel = savedHighlight;
                shadowLevel = savedShadow;
                sharpenLevel = savedSharpen;
                temperatureLevel = savedTemperature;
                vignetteLevel = savedVignette;
                applyFilters();
                editMode = 0;
                selectedMenuPos = 0;
                llControl.setVisibility(View.VISIBLE);
                llChange.setVisibility(View.GONE);
                rlSlider.setVisibility(View.GONE);
                toolbarTitle.setText(getResources().getString(R.string.editphoto));
                setControlsClickable(true);
                saveItem.setIcon(doneIcon);
                return false;
            }
        }
        return super.onKeyDown(i, keyEvent);
    }

    /**
     * Set on ACTION_DOWN when the touch lands on a sticker, and read on ACTION_UP to decide
     * whether sticker focus is cleared.
     */
    public boolean touchHit;

    /**
     * Sticker hit-testing happens only when no mode panel is visible; otherwise the event goes
     * straight to the superclass. Exceptions from normal dispatch are caught and reported as
     * unhandled.
     */
    @Override
    @SuppressLint("WrongConstant")
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // These views are assigned in LoadPhotoTask.onPostExecute, so every touch is dropped until
        // the photo has loaded.
        if (this.rlText == null || this.rlBlur == null || this.llChange == null) {
            return false;
        }
        if (this.rlText.getVisibility() == View.GONE && this.rlBlur.getVisibility() == View.GONE && this.llChange.getVisibility() == View.GONE) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                this.touchHit = false;
                // Turns the window coordinates into rlPhoto coordinates, the space the sticker hit
                // tests work in.
                int x = (int) motionEvent.getX() - ViewUtils.getOffsetX(this.rlPhoto);
                int y = (int) motionEvent.getY() - ViewUtils.getOffsetY(this.rlPhoto);
                // Hit-test the text stickers from the topmost one down
                for (int index = this.rlPhoto.getChildCount() - 1; index >= 0; index--) {
                    try {
                        if (this.rlPhoto.getChildAt(index) instanceof TextStickerView) {
                            TextStickerView sticker = (TextStickerView) this.rlPhoto.getChildAt(index);
                            // Buttons are tried in the order delete, rotate, edit, flip and then
                            // the body, and each button counts only on the focused sticker. A
                            // button hit stops the scan, so stickers below it are not tested.
                            if (sticker.isInDeleteButton(x, y) && sticker.isFocusable()) {
                                this.touchHit = true;
                                break;
                            } else if (sticker.isInRotateButton(x, y) && sticker.isFocusable()) {
                                this.touchHit = true;
                                break;
                            } else if (sticker.isInEditButton(x, y) && sticker.isFocusable()) {
                                this.touchHit = true;
                                // An empty sticker opens the colour list in rvSelect instead of
                                // the text editor.
                                if (sticker.getText().equals("")) {
                                    ColorAdapter adapter = new ColorAdapter(this.textColors, this, this.rvSelect.getHeight());
                                    this.colorAdapter = adapter;
                                    this.rvSelect.setAdapter(adapter);
                                    this.colorAdapter.listener = new ColorAdapter.OnItemClickListener() {
                                    };
                                } else {
                                    toolbarTitle.setText(getResources().getString(R.string.edittext));
                                    editMode = 1;
                                    sticker.setEdit(true);
                                    saveItem.setIcon(doneIcon);
                                    rlText.setVisibility(View.VISIBLE);
                                    rvText.setVisibility(View.GONE);
                                    edText.setVisibility(View.VISIBLE);
                                    // Align tag 1 is centre, 2 is left and 3 is right.
                                    ivAlign.setTag(Integer.valueOf(sticker.getAlign()));
                                    edText.requestFocus();
                                    // The tag holds a boxed Integer, so equals(1) compares it with
                                    // autoboxed 1; a value other than 1, 2 or 3 leaves the gravity
                                    // and icon as they were.
                                    if (ivAlign.getTag().equals(1)) {
                                        aflText.setGravity(Gravity.CENTER);
                                        ivAlign.setImageResource(R.drawable.ic_aligncenter);
                                    } else if (ivAlign.getTag().equals(2)) {
                                        aflText.setGravity(Gravity.LEFT);
                                        ivAlign.setImageResource(R.drawable.ic_alignleft);
                                    } else if (ivAlign.getTag().equals(3)) {
                                        aflText.setGravity(Gravity.RIGHT);
                                        ivAlign.setImageResource(R.drawable.ic_alignright);
                                    }
                                    // Circle tag 0 clears the text shadow and 1 adds a 1.6 px
                                    // white shadow offset by 4 px, matching the sticker's stored
                                    // circle setting.
                                    ivCircle.setTag(Integer.valueOf(sticker.getCircle()));
                                    if (ivCircle.getTag().equals(0)) {
                                        ivCircle.setImageResource(R.drawable.ic_color_circle);
                                        aflText.setShadowLayer(0.0f, 0.0f, 0.0f, -1);
                                    } else if (ivCircle.getTag().equals(1)) {
                                        ivCircle.setImageResource(R.drawable.ic_circlepressed);
                                        aflText.setShadowLayer(1.6f, 4.0f, 4.0f, -1);
                                    }
                                    applyTextStyle(sticker.getColor(), sticker.getFont(), sticker.getText());
                                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(edText, 1);
                                }
                            } else if (!sticker.isInFlipButton(x, y) || !sticker.isFocusable()) {
                                // A body hit focuses the sticker and brings it to the front if it
                                // was not focused yet. The scan does not break here, so lower
                                // stickers are tested too.
                                if (sticker.getContentRect().contains(x, y)) {
                                    this.touchHit = true;
                                    if (!sticker.isFocusable()) {
                                        clearFocusables();
                                        sticker.setFocusable(true);
                                        sticker.bringToFront();
                                    }
                                    // A second tap within 300 ms opens the text editor
                                    if (doubleTapPending && System.currentTimeMillis() - lastTapTime <= 300) {
                                        doubleTapPending = false;
                                        if (!sticker.getText().equals("")) {
                                            toolbarTitle.setText(getResources().getString(R.string.edittext));
                                            editMode = 1;
                                            sticker.setEdit(true);
                                            saveItem.setIcon(doneIcon);
                                            rlText.setVisibility(View.VISIBLE);
                                            rvText.setVisibility(View.GONE);
                                            edText.setVisibility(View.VISIBLE);
                                            ivAlign.setTag(sticker.getAlign());
                                            edText.requestFocus();
                                            if (ivAlign.getTag().equals(1)) {
                                                aflText.setGravity(Gravity.CENTER);
                                                ivAlign.setImageResource(R.drawable.ic_aligncenter);
                                            } else if (ivAlign.getTag().equals(2)) {
                                                aflText.setGravity(Gravity.LEFT);
                                                ivAlign.setImageResource(R.drawable.ic_alignleft);
                                            } else if (ivAlign.getTag().equals(3)) {
                                                aflText.setGravity(Gravity.RIGHT);
                                                ivAlign.setImageResource(R.drawable.ic_alignright);
                                            }
                                            ivCircle.setTag(sticker.getCircle());
                                            if (ivCircle.getTag().equals(0)) {
                                                ivCircle.setImageResource(R.drawable.ic_circle);
                                                aflText.setShadowLayer(0.0f, 0.0f, 0.0f, -1);
                                            } else if (ivCircle.getTag().equals(1)) {
                                                ivCircle.setImageResource(R.drawable.ic_circle_pressed);
                                                aflText.setShadowLayer(1.6f, 4.0f, 4.0f, -1);
                                            }
                                            applyTextStyle(sticker.getColor(), sticker.getFont(), sticker.getText());
                                            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(edText, 1);
                                        }
                                    } else {
                                        // First tap, or a tap more than 300 ms after the last one:
                                        // start a new double-tap window. A tap at 250 ms opens the
                                        // editor, and a tap at 400 ms only restarts the window.
                                        doubleTapPending = true;
                                        lastTapTime = System.currentTimeMillis();
                                    }
                                }
                            } else {
                                // Reached only for a touch on the flip button of the focused
                                // sticker; it counts as a hit and the scan stops.
                                this.touchHit = true;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        Log.i("Photos to Collage", e.getMessage());
                    }
                }
            }
            // A touch that hit no sticker clears focus from all of them, except when the colour
            // list is showing and the touch lifts inside the rvSelect strip, so choosing a colour
            // keeps the sticker focused.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // The strip spans the full screen width between rvSelect's top and bottom edges.
                Rect rect = new Rect(0, this.rvSelect.getTop(), this.screenWidth, this.rvSelect.getTop() + this.rvSelect.getHeight());
                if (!this.touchHit) {
                    if (this.rvSelect.getAdapter() == this.colorAdapter) {
                        if (!rect.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                            clearFocusables();
                        }
                    } else {
                        clearFocusables();
                    }
                }
            }
            try {
                return super.dispatchTouchEvent(motionEvent);
            } catch (Exception unused) {
                return false;
            }
        } else {
            try {
                return super.dispatchTouchEvent(motionEvent);
            } catch (Exception unused2) {
                return false;
            }
        }
    }

    /**
     * Turns the six main tools and the photo area on or off together; leaving a mode always passes
     * true.
     */
    public final void setControlsClickable(boolean z) {
        this.icFrame.setClickable(z);
        this.icEffect.setClickable(z);
        this.icHeart.setClickable(z);
        this.icText.setClickable(z);
        this.icAbc.setClickable(z);
        this.icAdjust.setClickable(z);
        this.rlPhoto.setClickable(z);
    }

    /**
     * False while BlendTask runs and true once the photo is loaded or a blend has finished.
     */
    public boolean previewReady;

    /**
     * Decodes the picture off the UI thread, then builds the editor. The views, listeners, slider
     * and mask are all set up in onPostExecute, so nothing that needs them can run before this
     * task finishes.
     */
    public class LoadPhotoTask extends AsyncTask<Void, Void, Bitmap[]> {
        public final String path;
        public final int maxWidth;


        public LoadPhotoTask(String path, int maxWidth) {
            this.path = path;
            this.maxWidth = maxWidth;
        }

        protected void onPreExecute() {
            EditScreen.this.showLoading();
        }

        /**
         * Decodes the file twice within a 1440 by 1440 bound. Only the first copy is limited to
         * maxWidth, and the second stays as decoded. A decode that throws leaves both slots null.
         */
        public Bitmap[] doInBackground(Void... voidArr) {
            Bitmap[] bitmapArr = {null, null};
            try {
                Bitmap decodeFile = BitmapLoader.decodeFile(new int[]{1440, 1440}, new File(this.path).getAbsolutePath());
                Bitmap decodeFile1 = BitmapLoader.decodeFile(new int[]{1440, 1440}, new File(this.path).getAbsolutePath());
                if (decodeFile != null) {
                    // Keeps the aspect ratio: a 1440 by 1080 decode on a 1080 px wide screen
                    // becomes 1080 by 810.
                    int i = this.maxWidth;
                    if (decodeFile.getWidth() > i) {
                        decodeFile = BitmapUtils.scale(decodeFile, i, (decodeFile.getHeight() * i) / decodeFile.getWidth());
                    }
                }
                bitmapArr[0] = decodeFile;
                bitmapArr[1] = decodeFile1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmapArr;
        }

        /**
         * If either bitmap is missing, the user sees a toast and the screen closes before any view
         * is wired.
         */
        protected void onPostExecute(Bitmap[] bitmapArr) {
            EditScreen.this.hideLoading();
            Bitmap bitmap = bitmapArr[0];
            Bitmap bitmap2 = bitmapArr[1];
            if (bitmap == null || bitmap2 == null) {
                try {
                    Toast.makeText(EditScreen.this, "Couldn't handle this image, It has large size!", Toast.LENGTH_SHORT).show();
                    EditScreen.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            photoBitmap = bitmap;
            originalBitmap = bitmap2;
            // rlBack is made a screenWidth by screenWidth square centred in its parent; SaveTask
            // renders this view, so it is also the size of the saved picture.
            rlPhoto = EditScreen.this.findViewById(R.id.rlPhoto);
            rlBack = EditScreen.this.findViewById(R.id.rlBack);
            int i = screenWidth;
            RelativeLayout.LayoutParams layoutParams_RL = new RelativeLayout.LayoutParams(i, i);
            layoutParams_RL.addRule(RelativeLayout.CENTER_IN_PARENT);
            rlBack.setLayoutParams(layoutParams_RL);

            gpuView = EditScreen.this.findViewById(R.id.gpuView);
            gpuView.setImage(photoBitmap);
            ivPhoto1 = EditScreen.this.findViewById(R.id.ivPhoto1);
            ivPhoto1.setImageBitmap(photoBitmap);
            ivPhoto1.setOnTouchListener(new ZoomTouchListener());
            // The mask is decoded with sampling to about 300 px, then scaled to two fifths of the
            // screen width, 432 px on a 1080 px screen.
            maskBitmap = decodeSampledBitmapFromResource(getResources(), R.drawable.ic_mask, new int[]{300, 300});
            int iconsize = screenWidth*2/5;
            maskBitmap = BitmapUtils.scale(maskBitmap, iconsize, iconsize);
            previewReady = true;
            rvSelect = findViewById(R.id.rvSelect);
            ivFrame = EditScreen.this.findViewById(R.id.ivFrame);
            // Shows the first background asset before the user picks one from the gallery that
            // loadFrame fills.
            ivFrame.setImageBitmap(BitmapLoader.decodeAsset(EditScreen.this, new int[]{1440, 1440}, "backgrounds/background_0001.jpg"));

            rvSelect.setLayoutManager(new LinearLayoutManager(EditScreen.this, LinearLayoutManager.HORIZONTAL, false));

            icFrame = findViewById(R.id.icFrame);
            btnFrame = findViewById(R.id.btnFrame);
            tvFrame = findViewById(R.id.tvFrame);
            // Starts with the frame tool marked as selected in custom_main; the other tools stay
            // in their default colour.
            ImageColorHelper.setTint(EditScreen.this, R.color.custom_main, btnFrame);
            TextColorHelper.setColor(EditScreen.this, R.color.custom_main, tvFrame);
            icFrame.setOnClickListener(new FrameClickListener(EditScreen.this));

            icAdjust = findViewById(R.id.icAdjust);
            btnAdjust = findViewById(R.id.btnAdjust);
            tvAdjust = findViewById(R.id.tvAdjust);
            icAdjust.setOnClickListener(new AdjustClickListener(EditScreen.this));

            icEffect = findViewById(R.id.icEffect);
            btnEffect = findViewById(R.id.btnEffect);
            tvEffect = findViewById(R.id.tvEffect);
            icEffect.setOnClickListener(new EffectClickListener(EditScreen.this));

            icHeart = findViewById(R.id.icHeart);
            btnHeart = findViewById(R.id.btnHeart);
            tvHeart = findViewById(R.id.tvHeart);
            icHeart.setOnClickListener(new HeartClickListener(EditScreen.this));

            icAbc = findViewById(R.id.icAbc);
            btnAbc = findViewById(R.id.btnAbc);
            tvAbc = findViewById(R.id.tvAbc);
            icAbc.setOnClickListener(new AbcClickListener(EditScreen.this));

            icText = findViewById(R.id.icText);
            btnText = findViewById(R.id.btnText);
            tvText = findViewById(R.id.tvText);
            icText.setOnClickListener(new TextClickListener(EditScreen.this));

            rlText = findViewById(R.id.rlText);
            rvText = findViewById(R.id.rvText);
            aflText = findViewById(R.id.aflText);
            edText = findViewById(R.id.edText);
            ((ImageView) findViewById(R.id.ivChangeText)).setOnClickListener(new ChangeTextClickListener(EditScreen.this));
            // Only the input field gets the fixed Roboto Light font; the preview text takes its
            // font from applyTextStyle.
            edText.setTypeface(Typeface.createFromAsset(EditScreen.this.getAssets(), "fonts/Roboto-Light.ttf"));
            edText.addTextChangedListener(new TextInputWatcher(EditScreen.this));
            ((ImageView) findViewById(R.id.ivChangeFont)).setOnClickListener(new ChangeFontClickListener(EditScreen.this));
            ((ImageView) findViewById(R.id.ivChangeColor)).setOnClickListener(new ChangeColorClickListener(EditScreen.this));
            ivAlign = findViewById(R.id.ivAlign);
            ivAlign.setOnClickListener(new AlignClickListener(EditScreen.this));
            ivCircle = findViewById(R.id.ivCircle);
            ivCircle.setOnClickListener(new CircleClickListener(EditScreen.this));

            rlBlur = findViewById(R.id.rlBlur);
            ivBlur = findViewById(R.id.ivBlur);


            ivBlur.setOnTouchListener(new BlurTouchListener(EditScreen.this));

            btnChangeExposure = findViewById(R.id.btnChangeExposure);
            btnChangeContrast = findViewById(R.id.btnChangeContrast);
            btnChangeSharpen = findViewById(R.id.btnChangeSharpen);
            btnChangeTemperature = findViewById(R.id.btnChangeTemperature);
            btnChangeHighlight = findViewById(R.id.btnChangeHighlight);
            btnChangeShadow = findViewById(R.id.btnChangeShadow);
            ivChangeExposure = findViewById(R.id.ivChangeExposure);
            ivChangeContrast = findViewById(R.id.ivChangeContrast);
            ivChangeSharpen = findViewById(R.id.ivChangeSharpen);
            ivChangeTemperature = findViewById(R.id.ivChangeTemperature);
            ivChangeHighlight = findViewById(R.id.ivChangeHighlight);
            ivChangeShadow = findViewById(R.id.ivChangeShadow);
            tvChangeExposure = findViewById(R.id.tvChangeExposure);
            tvChangeContrast = findViewById(R.id.tvChangeContrast);
            tvChangeSharpen = findViewById(R.id.tvChangeSharpen);
            tvChangeTemperature = findViewById(R.id.tvChangeTemperature);
            tvChangeHighlight = findViewById(R.id.tvChangeHighlight);
            tvChangeShadow = findViewById(R.id.tvChangeShadow);
            llControl = findViewById(R.id.llControl);
            llChange = findViewById(R.id.llChange);
            rlSlider = findViewById(R.id.rlSlider);
            sbSlider = findViewById(R.id.sbSlider);
            tvSlider = findViewById(R.id.tvSlider);
            // Slider setup. With a 1080 px screen and a 90 px thumb, tickSpacing is (1080 - 180) /
            // 12 = 75, the ticks are 30 px wide, and the first tick sits at left 75 and top 120.
            // Any failure here is swallowed, which would leave the slider without its listener.
            try {
                Bitmap thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_thumb);
                thumbSize = ScreenUtils.dpToPx(EditScreen.this, 30.0F);
                sbSlider.setThumb(new BitmapDrawable(getResources(), BitmapUtils.scale(thumbBitmap, thumbSize, thumbSize)));
                // The first tick is offset left by half its own width so it centres under the
                // thumb; the following ticks are tickSpacing apart.
                int marginLeft = thumbSize - thumbSize / 3 / 2;
                int marginTop = thumbSize + thumbSize / 3;
                centerX = screenWidth / 2;
                tickSpacing = (screenWidth - 2 * thumbSize) / 12;

                // One tick mark for each of the 13 slider steps
                for (int j = 0; j < 13; j++) {
                    RelativeLayout.LayoutParams thumbLayoutParams = new RelativeLayout.LayoutParams(thumbSize / 3, thumbSize / 3);
                    thumbLayoutParams.setMargins(marginLeft, marginTop, 0, 0);
                    ImageView thumbImageView = new ImageView(EditScreen.this);
                    thumbImageView.setLayoutParams(thumbLayoutParams);
                    thumbImageView.setImageBitmap(thumbBitmap);
                    rlSlider.addView(thumbImageView);
                    marginLeft = marginLeft + tickSpacing;
                }
                // The seek bar is raised above the tick images added to the same layout, so it
                // keeps receiving touches.
                sbSlider.bringToFront();
                sbSlider.setOnSeekBarChangeListener(new SliderChangeListener(EditScreen.this));
            } catch (Exception ignored) {
            }
            ivChangeExposure.setOnClickListener(new ExposureClickListener(EditScreen.this));
            ivChangeContrast.setOnClickListener(new ContrastClickListener(EditScreen.this));
            ivChangeSharpen.setOnClickListener(new SharpenClickListener(EditScreen.this));
            ivChangeHighlight.setOnClickListener(new HighlightClickListener(EditScreen.this));
            ivChangeShadow.setOnClickListener(new ShadowClickListener(EditScreen.this));
            ivChangeTemperature.setOnClickListener(new TemperatureClickListener(EditScreen.this));
            // Runs last, once rvSelect has its layout manager, because loadFrame sets the gallery
            // adapter on it.
            loadFrame();
        }
    }

    /**
     * Clears the edit flag on every sticker, while clearFocusables only removes focus; a failing
     * child is logged and skipped.
     */
    public final void clearEditState() {
        for (int i = 0; i < this.rlPhoto.getChildCount(); i++) {
            try {
                if (this.rlPhoto.getChildAt(i) instanceof TextStickerView) {
                    ((TextStickerView) this.rlPhoto.getChildAt(i)).setEdit(false);
                }
            } catch (Exception e) {
                Log.i("Photos to Collage", e.getMessage());
            }
        }
    }

    /**
     * Unfocusing every sticker removes the focused sticker's buttons, which dispatchTouchEvent
     * tests only on the focused one.
     */
    public final void clearFocusables() {
        for (int i = 0; i < this.rlPhoto.getChildCount(); i++) {
            try {
                if (this.rlPhoto.getChildAt(i) instanceof TextStickerView) {
                    this.rlPhoto.getChildAt(i).setFocusable(false);
                }
            } catch (Exception e) {
                Log.i("Photos to Collage", e.getMessage());
            }
        }
    }

    /**
     * Loads a sticker's text, colour and font into the editor. An empty string leaves that
     * property as it is. color must be one that Color.parseColor accepts, such as "#ffffff",
     * and font is the asset path of a font.
     */
    public final void applyTextStyle(String color, String font, String text) {
        if (!text.equals("")) {
            this.aflText.setText(text);
            this.edText.setText(text);
            this.currentText = text;
        }
        // Color.parseColor throws on a bad string, so a bad colour stops the method before the
        // font is applied.
        if (!color.equals("")) {
            this.aflText.setTextColor(Color.parseColor(color));
            this.textColor = color;
        }
        if (!font.equals("")) {
            this.aflText.setTypeface(Typeface.createFromAsset(getAssets(), font));
            this.fontPath = font;
        }
    }

    @SuppressLint("WrongConstant")
    public final void hideKeyboard() {
        this.edText.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.edText.getWindowToken(), 0);
    }


    /**
     * Lists the background assets, prefixes each with "backgrounds/" so the adapter can open them
     * as asset paths, and installs the gallery adapter with its click listener. If listing fails
     * and nothing was listed before, no adapter is set.
     */
    public final void loadFrame() {
        Log.d("MEMORY_CHECK", "loadFrame start");
        try {
            this.backgroundName = getAssets().list("backgrounds");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (this.backgroundName != null) {
            ArrayList<String> list = new ArrayList<>();
            String[] strArr2 = this.backgroundName;
            int length = strArr2.length;
            for (int i = 0; i < length; i++) {
                list.add("backgrounds/" + strArr2[i]);
            }
            this.backgroundName = (String[]) list.toArray(new String[list.size()]);
            GalleryAdapter galleryAdapter = new GalleryAdapter(this.backgroundName, this);
            this.selectAdapter = galleryAdapter;
            this.rvSelect.setAdapter(this.selectAdapter);
            setAdapterListener();
        }
        Log.d("MEMORY_CHECK", "loadFrame finish");
    }

    /**
     * Needs selectAdapter to exist, so it runs only after loadFrame has created the adapter.
     */
    public final void setAdapterListener() {
        this.selectAdapter.listener = new GalleryItemClickListener(this);
    }

    /**
     * Sets up the toolbar and its colours, loads an interstitial ad, then starts LoadPhotoTask
     * with the path of the intent's data URI. screenWidth must be set before the task starts,
     * because it is passed in as the width limit and used when the views are built.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.d("MEMORY_CHECK", "oncreate start");
        setContentView(R.layout.activity_edit_screen);
        AdManager.getInstance().loadInterstitial(this);
        Intent intent = getIntent();
        this.whiteColor = ContextCompat.getColor(this, R.color.white);
        this.customMainColor = ContextCompat.getColor(this, R.color.custom_main);
        if (TextUtils.isEmpty(this.toolbarTitleText)) {
            this.toolbarTitleText = getResources().getString(R.string.editphoto);
        }
        this.doneIcon = ContextCompat.getDrawable(this, R.drawable.ic_done);
        // mutate gives this drawable its own state, so changes to it do not reach other users of
        // ic_done.
        this.doneIcon.mutate();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(this.whiteColor);
        toolbar.setTitleTextColor(this.customMainColor);
        this.toolbarTitle = findViewById(R.id.toolbarTitle);
        this.toolbarTitle.setTextColor(this.customMainColor);
        this.toolbarTitle.setText(this.toolbarTitleText);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_cross).mutate());
        getDelegate().setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        this.screenWidth = ScreenUtils.getScreenWidth(this);
        showLoading();
        new LoadPhotoTask( intent.getData().getPath(), this.screenWidth).execute(new Void[0]);
    }

    @Override
    @SuppressLint("PrivateResource")
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        // Kept in a field so that leaving a mode can reset the item's icon to doneIcon.
        this.saveItem = menu.findItem(R.id.menu_save);
        this.saveItem.setIcon(this.doneIcon);
        this.saveItem.setIcon(getResources().getDrawable(R.drawable.ic_done));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (this.editMode == 0) {
            if (menuItem.getItemId() == R.id.menu_save) {
                // Android 10 and below need the storage write permission before SaveTask writes to
                // a file; newer versions save through the media store without it.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(EditScreen.this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                        String message = getString(R.string.permission_write_storage_rationale);
                        // The rationale dialog is shown only on API 23 and above, when the system
                        // says the user has refused before; its OK button passes the same
                        // permission and request code 102 to PermissionDialogListener.
                        if (Build.VERSION.SDK_INT >= 23 ? shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE") : false) {
                            String title = getString(R.string.permission_title_rationale);
                            PermissionDialogListener listener = new PermissionDialogListener(EditScreen.this, "android.permission.WRITE_EXTERNAL_STORAGE", 102);
                            String ok = getString(R.string.label_ok);
                            String cancel = getString(R.string.label_cancel);
                            AlertDialog.Builder builder = new AlertDialog.Builder(EditScreen.this);
                            builder.setTitle(title);
                            builder.setMessage(message);
                            builder.setPositiveButton(ok, listener);
                            builder.setNegativeButton(cancel, null);
                            builder.create().show();
                        } else {
                            ActivityCompat.requestPermissions(EditScreen.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 102);
                        }
                    } else {
                        new SaveTask().execute(new Void[0]);
                    }
                } else {
                    new SaveTask().execute(new Void[0]);
                }
            } else if (menuItem.getItemId() == android.R.id.home) {
                finish();
            }
            // Mode 0 returns here, so the mode 1 to 3 handling below never runs for it.
            return super.onOptionsItemSelected(menuItem);
        }
        if (this.editMode == 1) {
            if (menuItem.getItemId() == R.id.menu_save) {
                // An empty preview text saves nothing, but the editor still closes below.
                this.currentText = this.aflText.getText().toString();
                if (!this.currentText.equals("")) {


                    // Renders the preview text to a bitmap, taken before the cache is turned off
                    // again.
                    this.aflText.setDrawingCacheEnabled(true);
                    this.aflText.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                    Bitmap textBitmap = Bitmap.createBitmap(this.aflText.getDrawingCache());
                    this.aflText.setDrawingCacheEnabled(false);
                    // Stays false when no sticker is being edited, which is the case for new text,
                    // and a new sticker is then created.
                    boolean found = false;
                    // Updates the first sticker flagged as being edited, if there is one, and
                    // records that in found.
                    for (int i = 0; i < this.rlPhoto.getChildCount(); i++) {
                        try {
                            if (this.rlPhoto.getChildAt(i) instanceof TextStickerView && ((TextStickerView) this.rlPhoto.getChildAt(i)).editing) {
                                found = true;
                                ((TextStickerView) this.rlPhoto.getChildAt(i)).setEdit(false);
                                ((TextStickerView) this.rlPhoto.getChildAt(i)).setText(this.currentText);
                                ((TextStickerView) this.rlPhoto.getChildAt(i)).setColor(this.textColor);
                                ((TextStickerView) this.rlPhoto.getChildAt(i)).setFont(this.fontPath);
                                ((TextStickerView) this.rlPhoto.getChildAt(i)).setAlign((Integer) this.ivAlign.getTag());
                                ((TextStickerView) this.rlPhoto.getChildAt(i)).setCircle((Integer) this.ivCircle.getTag());
                                ((TextStickerView) this.rlPhoto.getChildAt(i)).setTextBitmap(textBitmap, false);
                                break;
                            }
                        } catch (Exception e) {
                            Log.i("Photos to Collage", e.getMessage());
                        }
                    }
                    if (!found) {
                        TextStickerView sticker = new TextStickerView(this, true);
                        // -1 is MATCH_PARENT for both sides; rules 6 and 8 are ALIGN_TOP and
                        // ALIGN_BOTTOM against R.id.image.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);

                        layoutParams.addRule(8, R.id.image);
                        layoutParams.addRule(6, R.id.image);

                        this.rlPhoto.addView(sticker, layoutParams);
                        // The true flag is passed only for a new sticker, while an existing
                        // sticker gets false when its text bitmap is replaced.
                        sticker.setTextBitmap(textBitmap, true);
                        sticker.setTag("text");
                        sticker.setColor(this.textColor);
                        sticker.setFont(this.fontPath);
                        sticker.setText(this.currentText);
                        sticker.setAlign((Integer) this.ivAlign.getTag());
                        sticker.setCircle((Integer) this.ivCircle.getTag());
                    }
                }
            } else if (menuItem.getItemId() == android.R.id.home) {
                // Home drops the edit flags without copying anything, and both paths then close
                // the editor the same way.
                clearEditState();
            }
            this.rlText.setVisibility(View.GONE);
            this.editMode = 0;
            this.toolbarTitle.setText(getResources().getString(R.string.editphoto));
            setControlsClickable(true);
            hideKeyboard();
        } else if (this.editMode == 2) {
            if (menuItem.getItemId() == R.id.menu_save) {

                gpuView.setImage((Bitmap) null);
                ivPhoto1.setImageBitmap(null);
            }
            this.rlBlur.setVisibility(View.GONE);
            this.ivBlur.setVisibility(View.GONE);
            this.editMode = 0;
            this.toolbarTitle.setText(getResources().getString(R.string.editphoto));
            setControlsClickable(true);
        } else if (this.editMode == 3) {
            // Save commits the working levels as the new saved values; the filters already show
            // them, so nothing is reapplied.
            if (menuItem.getItemId() == R.id.menu_save) {
                savedExposure = exposureLevel;
                savedContrast = contrastLevel;
                savedHighlight = highlightLevel;
                savedShadow = shadowLevel;
                savedSharpen = sharpenLevel;
                savedTemperature = temperatureLevel;
                savedVignette = vignetteLevel;
            } else {
                exposureLevel = savedExposure;
                contrastLevel = savedContrast;
                highlightLevel = savedHighlight;
                shadowLevel = savedShadow;
                sharpenLevel = savedSharpen;
                temperatureLevel = savedTemperature;
                vignetteLevel = savedVignette;
                applyFilters();
            }
            this.llControl.setVisibility(View.VISIBLE);
            this.llChange.setVisibility(View.GONE);
            this.rlSlider.setVisibility(View.GONE);
            this.editMode = 0;
            this.selectedMenuPos = 0;
            this.toolbarTitle.setText(getResources().getString(R.string.editphoto));
            setControlsClickable(true);
        }
        return super.onOptionsItemSelected(menuItem);
    }




    /**
     * Applies maskBitmap to photoBitmap at the given offsets off the UI thread and clears
     * previewReady while it runs; errors are only printed, and ivBlur is cleared at the end.
     */
    public class BlendTask extends AsyncTask<Void, Void, Void> {
        public int offsetX;
        public int offsetY;

        public BlendTask(int i, int i2) {
            this.offsetX = i;
            this.offsetY = i2;
        }

        protected void onPreExecute() {
            EditScreen.this.previewReady = false;
        }

        public Void doInBackground(Void... voidArr) {
            try {
                Bitmap masked = BitmapUtils.applyMask(photoBitmap, maskBitmap, offsetX, offsetY);
                new Canvas(null).drawBitmap(masked, (float) offsetX, (float) offsetY, new Paint());
                masked.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void voidR) {
            ivBlur.setImageBitmap(null);
            EditScreen.this.previewReady = true;
        }
    }

    /**
     * One client per saved path: connecting starts the scan of that path, and a finished scan
     * disconnects the shared scannerConnection.
     */
    public class ScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
        public final String path;

        public ScanClient(String path) {
            this.path = path;
        }

        @Override
        public void onMediaScannerConnected() {
            EditScreen.this.scannerConnection.scanFile(path, null);
        }

        @Override
        public void onScanCompleted(String s, Uri uri) {
            EditScreen.this.scannerConnection.disconnect();
        }
    }

    /**
     * The save produces the path handed to ShareScreen, or an empty string on failure.
     */
    public class SaveTask extends AsyncTask<Void, Void, String> {
        public String doInBackground(Void... voidArr) {
            return "";
        }

        /**
         * All the work happens here on the UI thread, because it reads rlBack's drawing cache;
         * doInBackground does nothing. An empty resultPath at the end means the save failed.
         */
        public void onPostExecute(String result) {
            String resultPath = "";
            try {
                // The focused sticker's frame and buttons are not part of the picture.
                clearFocusables();
                // The drawing cache holds rlBack as it is drawn, with the sticker frames already
                // gone because focus was cleared first.
                rlBack.setDrawingCacheEnabled(true);
                rlBack.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                Bitmap drawingCache = rlBack.getDrawingCache();
                // API 29, Android 10, and below write a plain file in Pictures/Photo Editor; newer
                // versions insert into the media store.
                if (Build.VERSION.SDK_INT <= 29) {
                    File file = new File(Environment.getExternalStorageDirectory(), "Pictures/Photo Editor");
                    file.mkdirs();
                    Calendar instance = Calendar.getInstance();
                    // The name joins the month, day, year, hour, minute and second with no
                    // separators or padding. Calendar.MONTH counts from 0, so January adds 0.
                    savedFile = new File(file, String.valueOf(instance.get(Calendar.MONTH)) + String.valueOf(instance.get(Calendar.DAY_OF_MONTH)) + String.valueOf(instance.get(Calendar.YEAR)) + String.valueOf(instance.get(Calendar.HOUR_OF_DAY)) + String.valueOf(instance.get(Calendar.MINUTE)) + String.valueOf(instance.get(Calendar.SECOND)) + "." + EditScreen.this.imageExtension);
                    // A failed write goes on to the outer catch, so the save reports failure.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(savedFile)) {
                        drawingCache.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        throw e;
                    } catch (IOException e2) {
                        e2.printStackTrace();
                        throw e2;
                    }
                    // The media scan is started only after the file has been written and flushed.
                    scannerConnection = new MediaScannerConnection(EditScreen.this, new ScanClient(savedFile.toString()));
                    scannerConnection.connect();
                    rlBack.setDrawingCacheEnabled(false);
                    resultPath = savedFile.toString();
                } else {
                    Log.d("save_debug", "savePhoto: started");
                    Calendar instance2 = Calendar.getInstance();
                    // The media store keeps its dates in seconds since the epoch.
                    long dateSeconds = instance2.getTimeInMillis() / 1000;
                    String displayName = "Photo Editor" + System.currentTimeMillis() + ".jpg";
                    // Inserts into the primary external volume of the media store.
                    Uri contentUri = MediaStore.Images.Media.getContentUri("external_primary");
                    ContentValues contentValues = new ContentValues();
                    String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpg");
                    contentValues.put("_display_name", displayName);
                    contentValues.put("mime_type", mimeTypeFromExtension);
                    contentValues.put("date_added", dateSeconds);
                    contentValues.put("date_modified", dateSeconds);
                    contentValues.put("_size", Integer.valueOf(drawingCache.getByteCount()));
                    contentValues.put("width", Integer.valueOf(drawingCache.getWidth()));
                    contentValues.put("height", Integer.valueOf(drawingCache.getHeight()));
                    contentValues.put("relative_path", "Pictures/Photo Editor");
                    // Pending entries are hidden from other apps; it is set back to 0 after the
                    // bytes are written, so the picture appears only once complete.
                    contentValues.put("is_pending", Integer.valueOf(1));
                    savedUri = getApplicationContext().getContentResolver().insert(contentUri, contentValues);
                    try {
                        OutputStream outputStream = getApplicationContext().getContentResolver().openOutputStream(savedUri);
                        drawingCache.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.close();
                        contentValues.clear();
                        contentValues.put("is_pending", Integer.valueOf(0));
                        getApplicationContext().getContentResolver().update(savedUri, contentValues, null, null);
                    } catch (Exception e3) {
                        Log.d("save_debug", "savePhoto: failed");
                        e3.printStackTrace();
                        throw e3;
                    }
                    // The path is built from the relative path and display name, not read back
                    // from the media store, and that same path goes to the scanner and to
                    // ShareScreen.
                    String path = new File(Environment.getExternalStorageDirectory() + "/Pictures/Photo Editor/", displayName).getPath();
                    scannerConnection = new MediaScannerConnection(EditScreen.this, new ScanClient(path));
                    scannerConnection.connect();
                    rlBack.setDrawingCacheEnabled(false);
                    Log.d("save_debug", "savePhoto: finished ");
                    Log.d("tag", "Path: " + new File(Environment.getExternalStorageDirectory() + "/Pictures/Photo Editor", displayName).getPath());
                    resultPath = new File(Environment.getExternalStorageDirectory() + "/Pictures/Photo Editor/", displayName).getPath();
                }
            } catch (Exception unused) {
            }
            // Any exception in the block above leaves resultPath empty, and this check turns that
            // into the failure toast.
            savedPath = resultPath;
            if (savedPath.equals("")) {
                Toast.makeText(EditScreen.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
                return;
            }
            // ShareScreen is started with request 1025, which onActivityResult handles;
            // finishAffinity then closes this screen and the activities beneath it in its task.
            Intent intent = new Intent(EditScreen.this, ShareScreen.class);
            intent.setData(Uri.parse(savedPath));
            startActivityForResult(intent, 1025);
            finishAffinity();
            AdManager.getInstance().showInterstitial(EditScreen.this);
        }
    }

    /**
     * Two passes: the first reads only the bounds, and the second decodes with the largest power
     * of two sample size that keeps both halved sides above the limit. A 1200 by 1200 image with a
     * 300 limit gets a sample size of 2 and decodes at 600 by 600. Returns null if decoding runs
     * out of memory.
     */
    private static Bitmap decodeSampledBitmapFromResource(Resources resources, int resId, int[] maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inScaled = false;
        try {
            BitmapFactory.decodeResource(resources, resId, options);
        } catch (OutOfMemoryError unused) {
        }
        int width = options.outWidth;
        int height = options.outHeight;
        int reqWidth = maxSize[0];
        int reqHeight = maxSize[1];
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Doubling stops once either halved side divided by the sample size is no longer above
            // its limit.
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeResource(resources, resId, options);
        } catch (OutOfMemoryError unused2) {
            return null;
        }
    }

    /**
     * Rebuilds one filter group from every working level and the current effect, sets it on
     * gpuView and refreshes the preview. Neutral levels add no filter, and if none apply, a plain
     * GPUImageFilter replaces the group. Any exception leaves the previous filter in place.
     */
    public final void applyFilters() {
        try {
            boolean anyFilter = false;
            GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
            if (exposureLevel != 6) {
                anyFilter = true;
                // Gamma is 1 - (exposureLevel - 6) * 0.1: level 8 gives 0.8, a brighter image, and
                // level 4 gives 1.2.
                float f = 2.0f - (((float) (exposureLevel - 6)) * 0.1f + 1.0f);
                GPUImageGammaFilter gammaFilter = new GPUImageGammaFilter();
                gammaFilter.setGamma(f);
                filterGroup.addFilter(gammaFilter);
            }
            if (this.contrastLevel != 0) {
                anyFilter = true;
                // Contrast is 1 + level * 0.1, so level 3 gives 1.3. Sharpness is level * 0.1, so
                // level 5 gives 0.5.
                float f2 = ((float) this.contrastLevel) * 0.1f + 1.0f;
                GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
                contrastFilter.setContrast(f2);
                filterGroup.addFilter(contrastFilter);
            }
            if (this.sharpenLevel != 0) {
                anyFilter = true;
                float f3 = ((float) this.sharpenLevel) * 0.1f;
                GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();
                sharpenFilter.setSharpness(f3);
                filterGroup.addFilter(sharpenFilter);
            }
            if (this.highlightLevel != 0 || this.shadowLevel != 0) {
                anyFilter = true;
                // Both parts share one filter: highlights go from 1 down by 0.08 a step, and
                // shadows go up from 0 by 0.08. Level 5 gives highlights 0.6 and shadows 0.4.
                float f4 = 1.0f - (((float) this.highlightLevel) * 0.08f);
                float f5 = ((float) this.shadowLevel) * 0.08f;
                GPUImageHighlightShadowFilter toneFilter = new GPUImageHighlightShadowFilter();
                toneFilter.setHighlights(f4);
                toneFilter.setShadows(f5);
                filterGroup.addFilter(toneFilter);
            }
            if (this.temperatureLevel != 6) {
                anyFilter = true;
                // Steps below 6 move 200 K and steps above move 400 K from 5000: level 3 gives
                // 4400 and level 9 gives 6200.
                float f6 = ((float) (this.temperatureLevel - 6)) * (this.temperatureLevel < 6 ? 200.0f : 400.0f) + 5000.0f;
                GPUImageWhiteBalanceFilter temperatureFilter = new GPUImageWhiteBalanceFilter();
                temperatureFilter.setTemperature(f6);
                filterGroup.addFilter(temperatureFilter);
            }
            if (this.vignetteLevel != 0) {
                anyFilter = true;
                PointF pointF = new PointF();
                pointF.x = 0.5f;
                pointF.y = 0.5f;
                // A black vignette centred on the image, starting at 0.3; its end is 1 - level *
                // 0.01, so level 50 ends at 0.5.
                GPUImageVignetteFilter vignetteFilter = new GPUImageVignetteFilter(pointF, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 1.0f - (((float) this.vignetteLevel) * 0.01f));
                filterGroup.addFilter(vignetteFilter);
            }
            if (!this.currentEffect.contains("thumb_effect_0001")) {
                anyFilter = true;
                GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
                // The lookup image's asset path is derived from the thumbnail name by dropping
                // "thumb_" and changing "jpg" to "png", and it is decoded within 512 by 512.
                lookupFilter.setBitmap(BitmapLoader.decodeAsset(EditScreen.this, new int[]{512, 512}, this.currentEffect.replace("thumb_", "").replace("jpg", "png")));
                filterGroup.addFilter(lookupFilter);
            }
            // Both branches render and refresh the preview, so ivPhoto1 always follows gpuView's
            // new filter.
            if (anyFilter) {
                this.gpuView.setFilter(filterGroup);
                gpuView.requestRender();
                applyFilterPreview();
            } else {
                this.gpuView.setFilter(new GPUImageFilter());
                gpuView.requestRender();
                applyFilterPreview();
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Renders gpuView's current filter onto originalBitmap off the UI thread and puts the result
     * in ivPhoto1.
     */
    public final void applyFilterPreview() {
        new FilterPreviewTask(new ImageTarget(this, ivPhoto1), originalBitmap).execute(gpuView.getGPUImage());
    }

    /**
     * Produces the filtered bitmap in the background. If filtering the source throws, the
     * unfiltered source is shown instead.
     */
    public static class FilterPreviewTask extends AsyncTask<GPUImage, Void, Bitmap> {
        public final PreviewTarget target;
        public final Bitmap source;

        public FilterPreviewTask(PreviewTarget t, Bitmap src) {
            this.target = t;
            this.source = src;
        }

        @Override
        protected Bitmap doInBackground(GPUImage... args) {
            // Without a source bitmap, the GPUImage filters the image it already holds.
            if (source == null) {
                GPUImage gpuImage = args[0];
                return gpuImage.getBitmapWithFilterApplied();
            }
            try {
                return args[0].getBitmapWithFilterApplied(source);
            } catch (Exception e) {
                return source;
            }
        }

        /**
         * The cast means the only target that works here is an ImageTarget.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            ((ImageTarget) target).imageView.setImageBitmap(result);
        }
    }

    /**
     * Marker type for where FilterPreviewTask puts its result; ImageTarget is the implementation
     * used here.
     */
    public interface PreviewTarget {
    }

    /**
     * The listener GalleryAdapter casts its listener to: it carries the screen whose panels and
     * views a gallery click changes.
     */
    public static class GalleryItemClickListener implements GalleryAdapter.OnItemClickListener {
        /**
         * The screen that a gallery click acts on.
         */
        public final EditScreen activity;

        public GalleryItemClickListener(EditScreen activity) {
            this.activity = activity;
        }
    }

    /**
     * Wraps the ImageView that FilterPreviewTask fills, which is ivPhoto1 in applyFilterPreview.
     */
    private static class ImageTarget implements PreviewTarget {
        final ImageView imageView;

        ImageTarget(EditScreen ctx, ImageView view) {
            this.imageView = view;
        }
    }


    /**
     * Set in LoadPhotoTask to a square two fifths of the screen width wide, and used by BlendTask.
     */
    public Bitmap maskBitmap;
    /**
     * Set in onCreate before LoadPhotoTask starts, and used for the photo area, the slider layout
     * and the mask size.
     */
    public int screenWidth;

    /**
     * Handles the two requests this screen starts: the erase screen's result photo, and the
     * ShareScreen opened by SaveTask.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1023 replaces the photo.
        if (resultCode == RESULT_OK && requestCode == 1023) {
            // Show the bitmap returned by the erase screen
            gpuView.setImage(EraseScreen.resultBitmap);
            gpuView.requestRender();
            ivPhoto1.setImageBitmap(EraseScreen.resultBitmap);
        } else if (resultCode == RESULT_OK && requestCode == 1025) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
