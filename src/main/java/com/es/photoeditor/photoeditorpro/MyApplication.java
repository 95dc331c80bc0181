package com.es.photoeditor.photoeditorpro;

import android.app.Application;

public class MyApplication extends Application {
    /**
     * The "remove ads" purchase. Billing is not part of this app, so it stays false and the screens
     * keep their banner containers.
     */
    public static boolean adsRemoved = false;
}
