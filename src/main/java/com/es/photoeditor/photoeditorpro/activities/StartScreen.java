/*
 * Wires the launcher's three buttons to this activity's onClick. The photo button starts the
 * system image picker for a result; the other two open their screens directly. The picker's answer
 * comes back through onActivityResult, which acts only on request code PICK_IMAGE with RESULT_OK
 * and a non-null Uri.
 */
package com.es.photoeditor.photoeditorpro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.es.photoeditor.photoeditorpro.R;

import unnamed.BaseActivity;

/**
 * Launcher screen: pick a photo to crop, open the saved creations or the privacy policy.
 */
public class StartScreen extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that onActivityResult compares against to recognise the picker's answer among
     * other results delivered to this activity.
     */
    public static final int PICK_IMAGE = 1021;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_screen);
        findViewById(R.id.btnPickPhoto).setOnClickListener(this);
        findViewById(R.id.btnMyCreation).setOnClickListener(this);
        findViewById(R.id.btnPrivacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPickPhoto:
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setType("image/*");
                // The pick is returned asynchronously to onActivityResult. A cancelled pick
                // arrives without RESULT_OK and is dropped there.
                startActivityForResult(pick, PICK_IMAGE);
                break;
            case R.id.btnMyCreation:
                startActivity(new Intent(this, MyCreationScreen.class));
                break;
            case R.id.btnPrivacy:
                startActivity(new Intent(this, PrivacyScreen.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen photo goes to CropScreen as the string extra it reads.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // A plain startActivity is used because this screen expects nothing back from the crop
            // step.
            startActivity(new Intent(this, CropScreen.class).putExtra("uri_img", data.getData().toString()));
        }
    }
}
