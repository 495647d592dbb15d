package com.melverio.api.promptclient.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melverio.api.promptclient.R;

import java.io.File;

public class ShareUtil {

    /**
     * Offers the share text to the apps that take it; an image named in the assets goes along when
     * it can be copied out, and with null the text goes alone.
     */
    public static void share(Activity activity, String imageInAsset) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_content));
        if (imageInAsset != null) {
            String path = ShareFileUtil.getShareFileFromAsset(activity, imageInAsset);
            if (path != null) {
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            }
        }
        // The chooser is titled with the app's name.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
    }
}
