/*
 * Hosts the background-erasing step. The manual, auto, restore and zoom tool buttons switch the
 * shared EraseView's mode, its touch handling and the option panels, while undo and redo move its
 * history index. Setup of the erase views is queued on mainRel from onCreate, and most click
 * handlers use eraseView without a null check. Saving runs on a delayed main-thread Handler: it
 * takes eraseView's final bitmap and crops the transparent borders into the static resultBitmap.
 * It then either returns RESULT_OK to the caller (when started with fromEdit) or writes a PNG to
 * the cache and opens EditScreen for a result, whose RESULT_OK is passed back up and closes this
 * screen too.
 */
package com.es.photoeditor.photoeditorpro.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.es.photoeditor.photoeditorpro.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import unnamed.BaseActivity;
import unnamed.EraseView;
import unnamed.EraseViewSetup;
import unnamed.ZoomTouchListener;

public class EraseScreen extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so other classes can reach them without a reference to this activity; this class
     * never assigns maskView or eraseView and only reads them, while resultBitmap is written by
     * the save path.
     */
    public static EraseView maskView;
    public static EraseView eraseView;
    public static Bitmap resultBitmap;
    public ImageView ivBack;
    public ImageView ivSave;
    public LinearLayout llZoom;
    public LinearLayout llRestore;
    public LinearLayout llAuto;
    public LinearLayout llManual;
    public ImageView ivRedo;
    public ImageView ivUndo;
    public SeekBar radiusSeekBar;
    public SeekBar offsetSeekBar;
    public SeekBar autoOffsetSeekBar;
    public SeekBar thresholdSeekBar;
    public ImageView btnAuto;

    public ImageView btnZoom;
    public ImageView btnManual;
    public ImageView btnRestore;
    public TextView tvRestore;
    public TextView tvZoom;
    public TextView tvAuto;
    public TextView tvManual;

    public RelativeLayout mainRel;

    /**
     * Read from the fromEdit extra in onCreate; decides whether save returns straight to the
     * caller or writes a file and opens EditScreen.
     */
    public boolean cameFromEdit;
    /**
     * Panel shown by the manual and restore tools; llThresholdSeek below is the panel shown by the
     * auto tool.
     */
    public LinearLayout llOffsetSeek;
    public LinearLayout llThresholdSeek;


    /**
     * Puts every tool icon and label back to black, so the handler that runs next can highlight
     * only the selected tool in custom_main.
     */
    public final void resetIconColors() {
        btnManual.setColorFilter(getResources().getColor(R.color.black));
        tvManual.setTextColor(getResources().getColor(R.color.black));

        btnAuto.setColorFilter(getResources().getColor(R.color.black));
        tvAuto.setTextColor(getResources().getColor(R.color.black));

        btnRestore.setColorFilter(getResources().getColor(R.color.black));
        tvRestore.setTextColor(getResources().getColor(R.color.black));

        btnZoom.setColorFilter(getResources().getColor(R.color.black));
        tvZoom.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Each tool handler calls this first, so at most one panel is open after any tap.
     */
    public final void hideOptionPanels() {
        llOffsetSeek.setVisibility(View.GONE);
        llThresholdSeek.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1025 is the request code used when save opens EditScreen; a successful edit passes
        // RESULT_OK on to this screen's caller and closes this screen with it.
        if (resultCode == RESULT_OK && requestCode == 1025) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open slider panel; a press with no panel open
        // finishes the activity without setting a result here.
        if (llOffsetSeek.getVisibility() == View.VISIBLE || llThresholdSeek.getVisibility() == View.VISIBLE) {
            llOffsetSeek.setVisibility(View.GONE);
            llThresholdSeek.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        Log.d("EraseScreenTAG", v.getId() + "....dv1..." + maskView);
        switch (v.getId()) {
            case R.id.ivBack:
                resetIconColors();
                // Both panels are hidden at this point, so the onBackPressed call below always
                // finishes the activity rather than only closing a panel.
                hideOptionPanels();
                if (maskView != null)
                    maskView.setVisibility(View.GONE);
                onBackPressed();
                break;

            case R.id.ivSave:
                final RelativeLayout progress = (RelativeLayout) findViewById(R.id.layprogress);
                ((TextView) findViewById(R.id.txt_view)).setText("Image is Saving...");
                progress.setVisibility(View.VISIBLE);
                // The handler is created on the main thread, so the save runnable runs there too.
                // The 1-second delay lets the progress overlay be drawn before the blocking pixel
                // scan, and keeping the handler in a field lets onDestroy drop the runnable if the
                // screen closes first.
                handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        // With no erase view yet, the save is skipped and the progress overlay
                        // stays visible.
                        if (eraseView == null) return;
                        resetIconColors();
                        hideOptionPanels();
                        Bitmap output = eraseView.getFinalBitmap();
                        resultBitmap = output;
                        // Trim the transparent borders around the erased result
                        {
                            int h = output.getHeight();
                            int w = output.getWidth();
                            // Each margin starts at the full width or height and shrinks to the
                            // distance from that edge to the nearest non-transparent pixel.
                            // Example: a 100x80 bitmap with content in columns 10..89 and rows
                            // 5..74 gives lp=10, rp=100-1-89=10, tp=5 and bp=80-1-74=5, so the
                            // crop below is 80x70 starting at (10,5).
                            int lp = w, rp = w, bp = h, tp = h;
                            for (int i = 0; i < w; i++) {
                                for (int j = 0; j < h; j++) {
                                    // Only pixels exactly equal to Color.TRANSPARENT count as
                                    // empty, so a pixel with zero alpha but nonzero colour bits is
                                    // kept as content; getPixel is called on all w*h pixels on the
                                    // main thread.
                                    if (output.getPixel(i, j) == Color.TRANSPARENT) ;
                                    else {
                                        if (i < lp) lp = i;
                                        if (w - 1 - i < rp) rp = w - 1 - i;
                                        if (j < tp) tp = j;
                                        if (h - 1 - j < bp) bp = h - 1 - j;
                                    }
                                }
                            }
                            Log.d("gfg", "left:" + lp + " right:" + rp + " top:" + tp + " bottom:" + bp);

                            try {
                                // If every pixel is transparent the margins stay at w and h and
                                // the width becomes w-2w, which is negative. createBitmap then
                                // throws, and the catch leaves output as the untrimmed bitmap.
                                output = Bitmap.createBitmap(output, lp, tp, w - lp - rp, h - tp - bp);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            resultBitmap = output;
                        }
                        // When opened from the edit screen, the trimmed image is kept only in the
                        // static resultBitmap and no file is written.
                        if (cameFromEdit) {
                            if (maskView != null)
                                maskView.setVisibility(View.GONE);
                            progress.setVisibility(View.GONE);

                            setResult(RESULT_OK);
                            finish();
                        } else {
                            String fName = "CropImage1";
                            // The name is fixed and the file sits in the app cache, so each save
                            // overwrites the previous one.
                            final File file = new File(getCacheDir() + "/" + fName + ".jpg");
                            try {
                                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                // PNG keeps the alpha of the erased areas, and the quality value
                                // 100 has no effect because PNG is lossless. The image is encoded
                                // into memory first and written in one call, and
                                // try-with-resources closes the stream.
                                resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                                try (FileOutputStream fo = new FileOutputStream(file)) {
                                    fo.write(bytes.toByteArray());
                                    fo.flush();
                                }
                            } catch (Exception e) {
                                Log.i("Photos to Collage", e.getMessage());
                                // Without the file there is nothing for the edit screen to open.
                                progress.setVisibility(View.GONE);
                                Toast.makeText(EraseScreen.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (maskView != null)
                                maskView.setVisibility(View.GONE);
                            progress.setVisibility(View.GONE);
                            // The file URI travels as the intent data, and request code 1025 is
                            // the one onActivityResult matches.
                            startActivityForResult(new Intent(EraseScreen.this, EditScreen.class).setData(Uri.fromFile(file)), 1025);
                        }
                    }
                }, 1000);
                break;
            case R.id.llManual:
                resetIconColors();
                hideOptionPanels();
                btnManual.setColorFilter(getResources().getColor(R.color.custom_main));
                tvManual.setTextColor(getResources().getColor(R.color.custom_main));
                if (maskView != null)
                    maskView.setVisibility(View.GONE);
                // The slider holds the view's offset shifted by 300: an offset of 0 shows as
                // progress 300, and an offset of -120 shows as 180.
                offsetSeekBar.setProgress(eraseView.getOffset() + 300);
                eraseView.setTouchEnabled(true);
                // Removing the listener that zoom mode installs means touches on mainRel no longer
                // go to a ZoomTouchListener.
                mainRel.setOnTouchListener(null);
                // Each tool passes its own mode value to eraseView (manual 1, auto 2, restore 4,
                // zoom 0) and then invalidates so the view redraws.
                eraseView.setMODE(1);
                eraseView.invalidate();
                // hideOptionPanels has just set this panel GONE, so this branch runs on every tap
                // and shows the panel; bringToFront raises it above its sibling views.
                if (llOffsetSeek.getVisibility() == View.GONE) {
                    llOffsetSeek.setVisibility(View.VISIBLE);
                    llOffsetSeek.bringToFront();
                } else llOffsetSeek.setVisibility(View.GONE);
                break;
            case R.id.llRestore:
                resetIconColors();
                hideOptionPanels();
                btnRestore.setColorFilter(getResources().getColor(R.color.custom_main));
                tvRestore.setTextColor(getResources().getColor(R.color.custom_main));
                if (maskView != null)
                    maskView.setVisibility(View.VISIBLE);
                offsetSeekBar.setProgress(eraseView.getOffset() + 300);
                if (llOffsetSeek.getVisibility() == View.GONE)
                    llOffsetSeek.setVisibility(View.VISIBLE);
                else llOffsetSeek.setVisibility(View.GONE);
                eraseView.setTouchEnabled(true);
                mainRel.setOnTouchListener(null);
                eraseView.setMODE(4);
                eraseView.invalidate();
                break;
            case R.id.llZoom:
                resetIconColors();
                hideOptionPanels();
                btnZoom.setColorFilter(getResources().getColor(R.color.custom_main));
                tvZoom.setTextColor(getResources().getColor(R.color.custom_main));
                if (maskView != null)
                    maskView.setVisibility(View.GONE);
                // Zoom mode stops eraseView from taking touches and hands mainRel's touch events
                // to a new ZoomTouchListener on each tap; no slider panel is shown.
                eraseView.setTouchEnabled(false);
                mainRel.setOnTouchListener(new ZoomTouchListener());
                eraseView.setMODE(0);
                eraseView.invalidate();
                break;
            case R.id.llAuto:
                resetIconColors();
                hideOptionPanels();
                btnAuto.setColorFilter(getResources().getColor(R.color.custom_main));
                tvAuto.setTextColor(getResources().getColor(R.color.custom_main));
                if (maskView != null)
                    maskView.setVisibility(View.GONE);
                // The auto tool writes the same offset, shifted by 300, into its own slider.
                autoOffsetSeekBar.setProgress(eraseView.getOffset() + 300);
                if (llThresholdSeek.getVisibility() == View.GONE) {
                    llThresholdSeek.setVisibility(View.VISIBLE);
                    llThresholdSeek.bringToFront();
                } else llThresholdSeek.setVisibility(View.GONE);
                eraseView.setTouchEnabled(true);
                mainRel.setOnTouchListener(null);
                eraseView.setMODE(2);
                eraseView.invalidate();
                break;

            case R.id.ivUndo:
                final RelativeLayout progresss = (RelativeLayout) findViewById(R.id.layprogress);
                ((TextView) findViewById(R.id.txt_view)).setText("Undoing...");
                progresss.setVisibility(View.VISIBLE);
                // The worker thread only posts the undo to the main thread and then sleeps 500 ms,
                // so the history change and all view updates run on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            EraseScreen.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    EraseView view = eraseView;
                                    // The view is reset to baseBitmap before the index moves, so
                                    // when currentIndex is already -1 only the base image is
                                    // shown.
                                    view.setImageBitmap(view.baseBitmap);
                                    Log.i("testings", "Performing UNDO Curindx " + view.currentIndex + "  " + view.history.size());
                                    // The index steps down while it is at least 0, so it can reach
                                    // -1: from 2 it becomes 1 and applyHistoryStep runs at 1, and
                                    // from 0 it becomes -1 and applyHistoryStep runs at -1.
                                    if (view.currentIndex >= 0) {
                                        view.currentIndex = view.currentIndex - 1;
                                        view.applyHistoryStep();
                                        Log.i("testings", " Curindx " + view.currentIndex + "  " + view.history.size());
                                    }

                                    progresss.setVisibility(View.GONE);
                                }
                            });
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

                break;
            case R.id.ivRedo:
                final RelativeLayout progressss = (RelativeLayout) findViewById(R.id.layprogress);
                ((TextView) findViewById(R.id.txt_view)).setText("Redoing...");
                progressss.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            EraseScreen.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    EraseView view = eraseView;
                                    Log.i("testings", (view.currentIndex + 1 >= view.history.size()) + " Curindx " + view.currentIndex + " " + view.history.size());
                                    // Redo moves forward only while a later entry exists. With 3
                                    // history entries, index 1 becomes 2, and at index 2 nothing
                                    // changes, not even the bitmap reset.
                                    if (view.currentIndex + 1 < view.history.size()) {
                                        view.setImageBitmap(view.baseBitmap);
                                        view.currentIndex = view.currentIndex + 1;
                                        view.applyHistoryStep();
                                    }
                                    progressss.setVisibility(View.GONE);
                                }
                            });

                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase_screen);
        // Defaults to false, so a caller that sets no extra gets the cache-file and EditScreen
        // path on save.
        cameFromEdit = getIntent().getBooleanExtra("fromEdit", false);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivSave = (ImageView) findViewById(R.id.ivSave);
        llZoom = (LinearLayout) findViewById(R.id.llZoom);
        llRestore = (LinearLayout) findViewById(R.id.llRestore);
        llAuto = (LinearLayout) findViewById(R.id.llAuto);
        llManual = (LinearLayout) findViewById(R.id.llManual);
        ivRedo = (ImageView) findViewById(R.id.ivRedo);
        ivUndo = (ImageView) findViewById(R.id.ivUndo);
        llOffsetSeek = (LinearLayout) findViewById(R.id.llOffsetSeek);
        radiusSeekBar = (SeekBar) findViewById(R.id.radiusSeekBar);
        offsetSeekBar = (SeekBar) findViewById(R.id.offsetSeekBar);
        llThresholdSeek = (LinearLayout) findViewById(R.id.llThresholdSeek);
        thresholdSeekBar = (SeekBar) findViewById(R.id.thresholdSeekBar);
        autoOffsetSeekBar = (SeekBar) findViewById(R.id.offsetSeekBar1);
        btnAuto = (ImageView) findViewById(R.id.btnAuto);

        btnZoom = (ImageView) findViewById(R.id.btnZoom);
        btnManual = (ImageView) findViewById(R.id.btnManual);
        btnRestore = (ImageView) findViewById(R.id.btnRestore);
        RelativeLayout ivRestore = (RelativeLayout) findViewById(R.id.ivRestore);
        tvRestore = (TextView) findViewById(R.id.tvRestore);
        RelativeLayout ivZoom = (RelativeLayout) findViewById(R.id.ivZoom);
        tvZoom = (TextView) findViewById(R.id.tvZoom);
        RelativeLayout ivAuto = (RelativeLayout) findViewById(R.id.ivAuto);
        tvAuto = (TextView) findViewById(R.id.tvAuto);
        RelativeLayout ivManual = (RelativeLayout) findViewById(R.id.ivManual);
        tvManual = (TextView) findViewById(R.id.tvManual);

        mainRel = (RelativeLayout) findViewById(R.id.mainRel);
        // EraseViewSetup receives this activity and runs from mainRel's message queue on the main
        // thread after onCreate returns.
        mainRel.post(new EraseViewSetup(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a pending save runnable so that it does not run after the activity is destroyed.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    /**
     * Replaced on each save tap, so onDestroy can only clear runnables posted through the latest
     * handler.
     */
    public Handler handler;
}
