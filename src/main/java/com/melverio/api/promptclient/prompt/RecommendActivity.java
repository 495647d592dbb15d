/*
 * Shows a full-screen, untitled dialog for one stored recommendation: the title and description
 * come from RecommendPrefs.retrive, the download button opens the recommendation's link with a
 * VIEW intent and closes, and the cancel button just closes. The icon is fetched over HTTP on a
 * background thread and, once decoded, set on the UI thread through the main looper.
 */
package com.melverio.api.promptclient.prompt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverio.api.promptclient.R;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class RecommendActivity extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must come before setContentView, because a window feature cannot be requested after the
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        this.setContentView(R.layout.r_dlg);

        // Read once; both click listeners and the icon thread capture this same instance, and a
        // null result would fail at the first setText.
        final RecommendData data = RecommendPrefs.retrive(this);
        
        TextView titleView = (TextView) findViewById(R.id.r_dlg_title);
        TextView descView = (TextView) findViewById(R.id.r_dlg_desc);
        final ImageView iconView = (ImageView) findViewById(R.id.r_dlg_icon);
        ImageView okBtn = (ImageView) findViewById(R.id.r_dlg_download);
        ImageView cancelBtn = (ImageView) findViewById(R.id.r_dlg_cancel);
        
        titleView.setText(data.title);
        descView.setText(data.desc);
        
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets whichever app handles the link open it, then closes the dialog.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.link));
                startActivity(intent);
                finish();
            }
        });
        
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Network access is not allowed on the main thread, so the download runs on a plain thread
        // while the dialog shows without its icon.
        new Thread() {
            public void run() {
                setIconInThread(data.iconUrl, iconView);
            }
        }.start();
    }

    private static void setIconInThread(String icon, final ImageView iconView) {
        HttpURLConnection conn = null;
        DataInputStream in = null;

        try {
            // The stored icon value is a path appended to a fixed base address.
            URL fileurl = new URL("http://moreapps.example/games/" + icon);
            conn = (HttpURLConnection) fileurl.openConnection();
            // Connecting gives up after 5000 ms and throws an IOException, which is caught below.
            conn.setConnectTimeout(5 * 1000);
            in = new DataInputStream(new BufferedInputStream(conn.getInputStream()));

            // decodeStream returns null when the bytes are not an image, and then the icon view
            // keeps whatever the layout gave it.
            final Bitmap iconBmp = BitmapFactory.decodeStream(in);
            if (iconBmp != null) {
                // Views may only be changed on the UI thread, so the bitmap is posted back to it
                // through the main looper: View.post from this thread is lost before the view is attached.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        iconView.setImageBitmap(iconBmp);
                    }
                });
            }
        } catch (IOException e) {
            // Failures are only logged; the dialog stays usable without an icon.
            e.printStackTrace();
        }

        // Runs after success or an IOException; in and conn are still null if the failure came
        // before they were assigned.
        PromptUtil.closeQuiet(in);
        if (conn != null) {
            conn.disconnect();
        }
    }
}
