/*
 * Opens PrivacyScreen and checks that its web view loads the policy page with JavaScript on and a
 * WebViewClient set, and that the back button finishes the screen.
 */
package com.es.photoeditor.photoeditorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.es.photoeditor.photoeditorpro.activities.PrivacyScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyScreenTest {

    @Test
    public void loadsThePolicyPageAndBackCloses() {
        // setupActivity runs the screen through create, start and resume before the web view is
        // read.
        PrivacyScreen screen = Robolectric.setupActivity(PrivacyScreen.class);
        assertEquals("https://policy.example/privacy/", shadowOf(screen.webView).getLastLoadedUrl());
        assertTrue(screen.webView.getSettings().getJavaScriptEnabled());
        assertNotNull(shadowOf(screen.webView).getWebViewClient());
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
