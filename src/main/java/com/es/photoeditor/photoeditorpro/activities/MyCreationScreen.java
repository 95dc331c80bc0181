/*
 * Shows the app's saved JPEG files from external storage in a three-column grid, with a back
 * button and a banner ad container that is hidden once ads are removed. getSavedPhotoPaths scans
 * the folder, and onCreate hands the sorted paths to MyPhotoAdapter.
 */
package com.es.photoeditor.photoeditorpro.activities;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.es.photoeditor.photoeditorpro.MyApplication;
import com.es.photoeditor.photoeditorpro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.AdManager;
import unnamed.BaseActivity;
import unnamed.MyPhotoAdapter;

public class MyCreationScreen extends BaseActivity implements View.OnClickListener {
    /**
     * Returns an empty list when the folder is missing or cannot be listed. A file is included
     * when its absolute path contains ".jpg" anywhere, matched case-sensitively, so "a.JPG" is
     * skipped. Paths are sorted in reverse string order, so "b.jpg" comes before "a.jpg".
     */
    public static ArrayList<String> getSavedPhotoPaths() {
        ArrayList<String> imagePaths = new ArrayList<String>();
        File folder;
        try {
            folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Photo Editor");
        } catch (Exception e) {
            folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Photo Editor");
        }
        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.getAbsolutePath().contains(".jpg")) imagePaths.add(file.getAbsolutePath());
                }
            }
            Collections.sort(imagePaths, Collections.reverseOrder());
        }
        Log.e("tag", "............" + imagePaths.size());
        return imagePaths;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation_screen);
        AdManager.getInstance().loadBanner(this);
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_mycreation);
        int NUMBER_OF_COLUMNS = 3;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, NUMBER_OF_COLUMNS, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        MyPhotoAdapter myPhotoAdapter = new MyPhotoAdapter(this, getSavedPhotoPaths());
        recyclerView.setAdapter(myPhotoAdapter);
        // Calls getSavedPhotoPaths a second time just for the log, which scans the folder again.
        Log.e("tag", "............" + getSavedPhotoPaths().size());
    }

    @Override
    public void onResume()

    {
        super.onResume();
        // Checked on every resume, so a change to MyApplication.adsRemoved made while this screen
        // was in the background takes effect when the user returns.
        if (!MyApplication.adsRemoved) {
            findViewById(R.id.ad_view_container).setVisibility(View.VISIBLE);
        } else if (MyApplication.adsRemoved) {
            findViewById(R.id.ad_view_container).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ad_view_container).setVisibility(View.VISIBLE);
        }
    }

}
