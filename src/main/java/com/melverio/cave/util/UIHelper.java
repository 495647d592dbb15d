/*
 * Activity helpers: one gives the window no title bar, full screen and a screen that stays on; the
 * other shows or hides a view by resource id.
 */
package com.melverio.cave.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class UIHelper {

    public static void initGameStyle(Activity activity) {
        // Android rejects requestWindowFeature once content has been added, so call this before
        // setContentView.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = activity.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    
    public static void showView(Activity activity, int resViewId, boolean visible){
        // Hiding uses GONE rather than INVISIBLE, so the view also gives up its layout space.
        activity.findViewById(resViewId).setVisibility(visible?View.VISIBLE:View.GONE);
    }
}
