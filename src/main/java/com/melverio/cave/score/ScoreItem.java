/*
 * Gathers one score entry with app and device details and encodes it as HTTP form name-value pairs
 * for a submit request. The constructor fills app id, device model, device id and subcategory from
 * the context and the stored last level. Callers set score, name and asc afterwards.
 * toNameValuePairs reads the fields at call time and adds a checksum built from this object as its
 * final pair.
 */
package com.melverio.cave.score;

import android.content.Context;
import android.os.Build;

import com.melverio.cave.Storage;
import com.melverio.cave.util.AndroidUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ScoreItem {

    public static final String ACTION = "action";
    
    public static final String ACTION_SUBMIT = "submit";
    
    private static final String APP_ID = "appid";

    private static final String APP_SUB_CATEGORY = "subcategory";
    
    private static final String ASC = "asc";

    private static final String DEVICE_MODEL = "model";

    private static final String DEVICE_ID = "deviceid";

    private static final String SCORE = "score";

    private static final String CHECKSUM = "cs";

    private static final String NAME = "name";

    public int score;

    public String deviceModel;

    public String deviceId;

    public String appId;

    public String appSubCategory = "0";
    
    public boolean asc;

    public String name;

    public String action;

    public ScoreItem(Context context) {
        appId = context.getPackageName();

        deviceModel = Build.MODEL;

        // This is "0" when no device id can be read, so it is never null.
        deviceId = AndroidUtil.getIMEI(context);
        
        // The last level number becomes the subcategory, overriding the default "0".
        appSubCategory = String.valueOf(Storage.getLastLevel(context));
    }

    public List<NameValuePair> toNameValuePairs() {
    	List<NameValuePair> nvps = new ArrayList<NameValuePair>();
    	nvps.add(new BasicNameValuePair(SCORE,String.valueOf(score)));
    	nvps.add(new BasicNameValuePair(DEVICE_ID,deviceId));
    	nvps.add(new BasicNameValuePair(DEVICE_MODEL,deviceModel));
    	nvps.add(new BasicNameValuePair(NAME,name));
    	nvps.add(new BasicNameValuePair(APP_ID,appId));
    	nvps.add(new BasicNameValuePair(APP_SUB_CATEGORY,appSubCategory));
    	nvps.add(new BasicNameValuePair(ASC,String.valueOf(asc)));
    	// The action value is fixed to submit; the public action field is not read here.
    	nvps.add(new BasicNameValuePair(ACTION, ACTION_SUBMIT));
    	// The checksum is computed from this object as it stands at call time, so every field
    	// should be set before calling.
    	nvps.add(new BasicNameValuePair(CHECKSUM,ChecksumHelper.getChecksum(this)));
		return nvps;
    }
}
