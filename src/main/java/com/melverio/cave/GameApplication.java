/*
 * Application subclass whose onCreate only runs the platform default.
 */
package com.melverio.cave;

import android.app.Application;

public class GameApplication extends Application{

    public void onCreate() {
        super.onCreate();
    }
}
