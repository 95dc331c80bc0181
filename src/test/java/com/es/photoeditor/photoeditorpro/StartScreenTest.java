/*
 * Checks that each of StartScreen's three buttons opens the right screen, by reading the intents
 * Robolectric records instead of starting them. Picking a photo is a round trip: the pick intent
 * is started for a result, the test answers it with a content URI, and the screen must then open
 * CropScreen with that URI.
 */
package com.es.photoeditor.photoeditorpro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.es.photoeditor.photoeditorpro.activities.CropScreen;
import com.es.photoeditor.photoeditorpro.activities.MyCreationScreen;
import com.es.photoeditor.photoeditorpro.activities.PrivacyScreen;
import com.es.photoeditor.photoeditorpro.activities.StartScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void eachControlStartsItsScreen() {
        StartScreen start = Robolectric.setupActivity(StartScreen.class);
        ShadowActivity shadow = shadowOf(start);

        start.findViewById(R.id.btnPickPhoto).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // receiveResult matches this same pick intent to its request code and delivers RESULT_OK,
        // with the photo URI as data, to the screen's onActivityResult.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(CropScreen.class.getName(), crop.getComponent().getClassName());
        // The screen is expected to pass the URI in its string form under the uri_img key.
        assertEquals(photo.toString(), crop.getStringExtra("uri_img"));

        // Each getNextStartedActivity call removes the intent it returns, so each assertion reads
        // the intent from the click just before it.
        start.findViewById(R.id.btnMyCreation).performClick();
        assertEquals(MyCreationScreen.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        start.findViewById(R.id.btnPrivacy).performClick();
        assertEquals(PrivacyScreen.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
