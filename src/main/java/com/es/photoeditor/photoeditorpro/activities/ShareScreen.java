/*
 * Shows the saved image passed as the intent data and shares it. Each click builds an ACTION_SEND
 * intent that carries the file as a FileProvider content URI, plus a text line naming the app with
 * a store listing address built from the package name. The three fixed share buttons limit the
 * intent to one app package, the more button opens a chooser, and the home button returns to
 * StartScreen. Back, home and the toolbar home item all end at StartScreen rather than the
 * previous screen.
 */
package com.es.photoeditor.photoeditorpro.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.es.photoeditor.photoeditorpro.MyApplication;
import com.es.photoeditor.photoeditorpro.R;

import java.io.File;

import unnamed.AdManager;
import unnamed.BaseActivity;
import unnamed.BitmapLoader;

/* This is the File Sharing Screen. Every sharing icon sends the saved image. */

public class ShareScreen extends BaseActivity implements View.OnClickListener {
    public int titleColor;
    public String title = null;
    /**
     * Absolute path of the image from the intent data; every share intent is built from it.
     */
    public String imagePath;

    @Override
    public void onBackPressed() {
        // The dispatcher's back handling runs first, then StartScreen is opened and this screen
        // finishes, so back always lands on the start screen.
        getOnBackPressedDispatcher().onBackPressed();
        startActivity(new Intent(this, StartScreen.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        // Built before the switch, so it is created on every click, the home button included.
        // FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
        // the paths configured for that provider authority.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(this, "com.es.photoeditor.photoeditorpro.provider", new File(imagePath)));
        switch (v.getId()) {
            case R.id.iv_Home:
                startActivity(new Intent(this, StartScreen.class));
                finish();
                break;
            case R.id.ivShareMore:
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                break;

            case R.id.ivShare1:
                try {
                    // setPackage limits the intent to one app. If that app is not installed,
                    // startActivity throws ActivityNotFoundException and the catch turns it into a
                    // toast; the other two fixed buttons work the same way.
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivShare2:
                try {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivShare3:
                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_screen);
        AdManager.getInstance().loadBanner(this);
        Intent intent = getIntent();
        int white = ContextCompat.getColor(this, R.color.white);
        titleColor = ContextCompat.getColor(this, R.color.custom_main);
        // title is initialised to null and nothing in this class sets it before this line, so the
        // toolbar shows R.string.savephoto.
        title = TextUtils.isEmpty(title) ?
                getResources().getString(R.string.savephoto) : title;
        TextView textView = (TextView) findViewById(R.id.toolbarTitle);
        textView.setTextColor(titleColor);
        textView.setText(title);
        // Loaded once from assets and applied to the four share labels below.
        Typeface face = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Light.ttf");
        ImageView imageView = (ImageView) findViewById(R.id.ivSharePhoto);
        // Requires intent data whose path is a real file path, as with a file: URI; with no data,
        // getData() returns null and this line throws.
        File file = new File(intent.getData().getPath());
        imagePath = file.getAbsolutePath();
        // Target width and height handed to BitmapLoader for the preview image.
        int[] targetXY = new int[]{720, 720};
        Bitmap bitmap = BitmapLoader.decodeFile(targetXY, imagePath);
        imageView.setImageBitmap(bitmap);
        ((ImageView) findViewById(R.id.iv_Home)).setOnClickListener(this);

        RelativeLayout shareButton = (RelativeLayout) findViewById(R.id.ivShare1);
        TextView shareText = (TextView) findViewById(R.id.tvShare1);
        shareText.setTypeface(face);
        shareButton.setOnClickListener(this);

        RelativeLayout shareBtn = (RelativeLayout) findViewById(R.id.ivShare2);
        TextView shareText1 = (TextView) findViewById(R.id.tvShare2);
        shareText1.setTypeface(face);
        shareBtn.setOnClickListener(this);

        RelativeLayout shareButton2 = (RelativeLayout) findViewById(R.id.ivShare3);
        TextView shareText2 = (TextView) findViewById(R.id.tvShare3);
        shareText2.setTypeface(face);
        shareButton2.setOnClickListener(this);

        RelativeLayout shareButton3 = (RelativeLayout) findViewById(R.id.ivShareMore);
        TextView shareText3 = (TextView) findViewById(R.id.tvShareMore);
        shareText3.setTypeface(face);
        shareButton3.setOnClickListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Toolbar home goes through onBackPressed, so it also ends on StartScreen; super is
            // still called afterwards.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume()

    {
        super.onResume();
        // Checked again on each resume, so the ad container follows MyApplication.adsRemoved
        // whenever the screen returns to the foreground.
        if (!MyApplication.adsRemoved) {
            findViewById(R.id.ad_view_container).setVisibility(View.VISIBLE);
        } else if (MyApplication.adsRemoved) {
            findViewById(R.id.ad_view_container).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ad_view_container).setVisibility(View.VISIBLE);
        }
    }
}
