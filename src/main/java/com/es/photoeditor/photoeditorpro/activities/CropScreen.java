/*
 * Lets the user trace a freehand outline on a photo and cuts that region out for the erase screen.
 * onCreate reads the image URI from the "uri_img" extra and loads it on a background thread. The
 * tracing happens in a CropDrawView over sourceBitmap, and its points are read from a static field
 * of that class. Done masks sourceBitmap with a blurred path through the points to show a preview.
 * CropTask then repeats the mask at the root layout's size, trims it to the visible pixels, stores
 * it in EraseScreen.resultBitmap and opens EraseScreen; a RESULT_OK coming back from there is
 * passed on and this screen closes too.
 */
package com.es.photoeditor.photoeditorpro.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.es.photoeditor.photoeditorpro.R;
import com.google.android.material.snackbar.Snackbar;

import unnamed.AdManager;
import unnamed.CropDrawView;
import unnamed.EditorBaseActivity;
import unnamed.ImageLoadHandler;
import unnamed.ImageLoader;

public class CropScreen extends EditorBaseActivity implements View.OnClickListener
{
    public static final int INITIAL_STATE = 0;
    public RelativeLayout closeViewLayout;
    public RelativeLayout cropLayout;
    public CropDrawView drawView;
    public int imageHeight;
    public Uri imageUri;
    public int imageWidth;
    public RelativeLayout progressLayout;
    public TextView resetLabel;
    public ImageView resetIcon;
    public ImageView resultImage;
    public RelativeLayout rootLayout;
    public TextView rotateLabel;
    public ImageView rotateIcon;
    public int mode,rotation;
    public Bitmap sourceBitmap;

    /**
     * Puts the reset and rotate buttons back to black; the click handlers call this first and then
     * tint the chosen one with the accent color, so at most one is highlighted.
     */
    public final void applyDefaultColors() {
        this.resetIcon.setColorFilter(getResources().getColor(R.color.black));
        this.resetLabel.setTextColor(getResources().getColor(R.color.black));
        this.rotateIcon.setColorFilter(getResources().getColor(R.color.black));
        this.rotateLabel.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Safe to call from any thread, because the work is posted to the UI thread. Sizes the crop
     * area to the bitmap's pixel size and replaces the CropDrawView with a fresh one over
     * sourceBitmap, so sourceBitmap must be non-null.
     */
    public final void resetCropView() {
        runOnUiThread(new Runnable() {
            public void run() {
                // Sizing the container to the bitmap in pixels keeps the draw view's coordinates
                // equal to bitmap coordinates; for example it becomes 600 by 800 after rotating an
                // 800 by 600 image.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) CropScreen.this.cropLayout.getLayoutParams();
                layoutParams.height = CropScreen.this.sourceBitmap.getHeight();
                layoutParams.width = CropScreen.this.sourceBitmap.getWidth();
                CropScreen.this.cropLayout.setLayoutParams(layoutParams);
                // A new view is made instead of clearing the old one, so any outline traced on the
                // old view is dropped.
                CropScreen.this.cropLayout.removeView(CropScreen.this.drawView);
                CropScreen.this.drawView = new CropDrawView(CropScreen.this, CropScreen.this.sourceBitmap);
                CropScreen.this.cropLayout.addView(CropScreen.this.drawView);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1025 is the request code CropTask uses to open EraseScreen; only a successful return
        // from there ends this screen with RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 1025) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                return;
            case R.id.done:
                // The root layout starts invisible in onCreate and becomes visible on the first
                // Done tap; it anchors the Snackbar, and its size later sets CropTask's bitmap
                // size.
                this.rootLayout.setVisibility(View.VISIBLE);
                // Nothing has been traced yet, so a short Snackbar with white text is shown.
                if (CropDrawView.points.size() == 0) {
                    Snackbar snackbar = Snackbar.make(this.rootLayout, "Please Crop it", Snackbar.LENGTH_SHORT);
                    ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
                    snackbar.show();
                    return;
                }
                Bitmap drawnBitmap = CropDrawView.bitmap;
                System.out.println("boolean_valuetrue");
                // The preview takes its size from the fields imageWidth and imageHeight and its
                // pixel config from the source bitmap.
                Bitmap preview = Bitmap.createBitmap(this.imageWidth, this.imageHeight, this.sourceBitmap.getConfig());
                Canvas canvas = new Canvas(preview);
                Paint paint = new Paint();
                // A 40 pixel normal blur softens the mask edge, so the cut fades out instead of
                // ending sharply.
                paint.setMaskFilter(new BlurMaskFilter(40.0f, BlurMaskFilter.Blur.NORMAL));
                paint.setAntiAlias(true);
                // With no moveTo the path starts at the origin (0,0) and then runs through each
                // traced point in order; the paint's default fill style fills the enclosed area.
                Path path = new Path();
                for (int i = 0; i < CropDrawView.points.size(); i++) {
                    path.lineTo(CropDrawView.points.get(i).x, CropDrawView.points.get(i).y);
                }
                StringBuilder message = new StringBuilder("points");
                message.append(CropDrawView.points.size());
                System.out.println(message.toString());
                canvas.drawPath(path, paint);
                // SRC_IN keeps source pixels only where the blurred path already put alpha, so
                // everything outside the outline stays transparent.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, paint);
                this.resultImage.setImageBitmap(preview);
                // The progress layout stays up until CropTask finishes in onPostExecute.
                this.progressLayout.setVisibility(View.VISIBLE);
                new CropTask().execute();
                return;
            case R.id.reset:
                applyDefaultColors();
                this.resetIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.resetLabel.setTextColor(getResources().getColor(R.color.custom_main));
                // Clearing the preview and rebuilding the draw view starts a fresh outline on the
                // same bitmap.
                this.resultImage.setImageBitmap(null);
                resetCropView();
                return;
            case R.id.rlCloseView:
                this.closeViewLayout.setVisibility(View.GONE);
                return;
            case R.id.rotate:
                applyDefaultColors();
                this.rotateIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.rotateLabel.setTextColor(getResources().getColor(R.color.custom_main));
                Bitmap original = this.sourceBitmap;
                int width = original.getWidth();
                int height = original.getHeight();
                Matrix matrix = new Matrix();
                // A 90 degree turn swaps width and height; createBitmap with filter true smooths
                // the result, which replaces the old bitmap in sourceBitmap.
                matrix.postRotate(90f);
                this.sourceBitmap = Bitmap.createBitmap(original, 0, 0, width, height, matrix, true);
                this.resultImage.setImageBitmap(null);
                // The crop area is resized to the rotated bitmap and any outline is discarded.
                resetCropView();
                return;
            default:
                return;
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_crop_screen);
        AdManager.getInstance().loadInterstitial(this);
        this.progressLayout = (RelativeLayout) findViewById(R.id.layprogress);
        this.cropLayout = (RelativeLayout) findViewById(R.id.cropIt);
        ((LinearLayout) findViewById(R.id.reset)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.done)).setOnClickListener(this);
        this.closeViewLayout = (RelativeLayout) findViewById(R.id.rlCloseView);
        this.closeViewLayout.setOnClickListener(this);
        ImageView imageView = (ImageView) findViewById(R.id.show);
        this.resultImage = (ImageView) findViewById(R.id.ourImage);
        ((LinearLayout) findViewById(R.id.rotate)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.back)).setOnClickListener(this);
        this.rootLayout = (RelativeLayout) findViewById(R.id.rootRelative);
        this.rootLayout.setVisibility(View.INVISIBLE);
        this.resetLabel = (TextView) findViewById(R.id.tvReset);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.ivReset);
        this.resetIcon = (ImageView) findViewById(R.id.btnReset);
        ImageView imageView2 = (ImageView) findViewById(R.id.ivDone);
        this.rotateLabel = (TextView) findViewById(R.id.tvRotate);
        RelativeLayout relativeLayout2 = (RelativeLayout) findViewById(R.id.ivRotate);
        this.rotateIcon = (ImageView) findViewById(R.id.btnRotate);
        applyDefaultColors();
        Bundle extras = getIntent().getExtras();
        // Without the "uri_img" extra a toast is shown and imageUri stays null.
        if (extras == null || !extras.containsKey("uri_img")) {
            Toast.makeText(this, "Null ...", Toast.LENGTH_SHORT).show();
        } else {
            this.imageUri = Uri.parse(extras.getString("uri_img"));
        }
        prepareScreen();
        Uri uri = this.imageUri;
        ImageLoadHandler callback = new ImageLoadHandler(this);
        // The image is loaded off the UI thread; ImageLoader gets this activity, the URI and a
        // handler bound to this activity.
        new Thread(new ImageLoader(this, uri, callback)).start();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the cut-out off the UI thread and starts EraseScreen when it is done. It reads the
     * same static traced points as the Done handler, so its mask matches the preview as long as
     * those points are unchanged.
     */
    public class CropTask extends AsyncTask<Void, Integer, String> {
        @Override
        public String doInBackground(Void... voids) {
            // Unlike the preview, the cut-out is sized to the root layout, and it uses ARGB_8888
            // so it has an alpha channel to scan.
            Bitmap cutOut = Bitmap.createBitmap(CropScreen.this.rootLayout.getWidth(), CropScreen.this.rootLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cutOut);
            Paint paint = new Paint();
            paint.setMaskFilter(new BlurMaskFilter(40.0f, BlurMaskFilter.Blur.NORMAL));
            paint.setAntiAlias(true);
            Path path = new Path();
            for (int i = 0; i < CropDrawView.points.size(); i++) {
                path.lineTo(CropDrawView.points.get(i).x, CropDrawView.points.get(i).y);
            }
            canvas.drawPath(path, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(CropScreen.this.sourceBitmap, 0.0f, 0.0f, paint);
            // Set first to the untrimmed bitmap, then replaced below by the trimmed one.
            EraseScreen.resultBitmap = cutOut;
            // Find the bounding box of all non-transparent pixels. The minimum x and y start at
            // the bitmap size, the maximum x and y at -1.
            int minX = cutOut.getWidth();
            int minY = cutOut.getHeight();
            int maxX = -1;
            int maxY = -1;
            // Calls getPixel on every pixel of the whole bitmap, so the cost grows with the root
            // layout's area.
            for (int y = 0; y <= cutOut.getHeight() - 1; y++) {
                for (int x = 0; x <= cutOut.getWidth() - 1; x++) {
                    // Shifting the ARGB color right by 24 and masking with 255 gives the alpha
                    // byte; any value above 0, even from the blurred edge, counts as visible.
                    if (((cutOut.getPixel(x, y) >> 24) & 255) > 0) {
                        if (x < minX) {
                            minX = x;
                        }
                        if (x > maxX) {
                            maxX = x;
                        }
                        if (y < minY) {
                            minY = y;
                        }
                        if (y > maxY) {
                            maxY = y;
                        }
                    }
                }
            }
            // Example: visible pixels spanning x 10..49 and y 5..24 give a 40x20 bitmap cut at
            // (10,5). If no pixel is visible, maxX stays -1 below minX, and the result is null.
            EraseScreen.resultBitmap = maxX >= minX && maxY >= minY
                    ? Bitmap.createBitmap(cutOut, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1) : null;
            // onPostExecute does not use the returned string.
            return "You are at PostExecute";
        }

        public void onPostExecute(String result) {
            try {
                // Request code 1025 is matched in onActivityResult; a failure to start is only
                // printed.
                CropScreen.this.startActivityForResult(new Intent(CropScreen.this, EraseScreen.class), 1025);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clears the preview and resets the outline so the screen is ready for another crop if
            // the user comes back.
            CropScreen.this.resultImage.setImageBitmap(null);
            CropScreen.this.resetCropView();
            try {
                CropScreen.this.progressLayout.setVisibility(View.GONE);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // Shown after EraseScreen has been started; the interstitial was requested in
            // onCreate.
            AdManager.getInstance().showInterstitial(CropScreen.this);
        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        public void onProgressUpdate(Integer... numArr) {
            super.onProgressUpdate(numArr);
        }
    }
}
