/*
 * Holds the parameters of a score-list query and turns them into HTTP form name-value pairs. The
 * constructor takes the app id from the package name and the subcategory from the stored last
 * level. Callers may then change order, offset and count before calling toNameValuePairs, which
 * reads the fields at call time.
 */
package com.melverio.cave.score;

import android.content.Context;

import com.melverio.cave.Storage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class QueryItem {

    public static final String ACTION = "action";
    
    public static final String ACTION_QUERY = "query";

    private static final String APP_ID = "appid";

    private static final String APP_SUB_CATEGORY = "subcategory";
    
    private static final String ASC = "asc";
    
    private static final String OFFSET = "offset";
    
    private static final String COUNT = "count";

    public String appId;

    public String appSubCategory = "0";
    
    public boolean asc;
    
    public int offset;
    
    private static final int DEFAULT_COUNT = 5;
    
    public int count = DEFAULT_COUNT;

    public String action;

    public QueryItem(Context context) {
        appId = context.getPackageName();

        // The stored last level replaces the default "0", so each query is scoped to that level
        // number.
        appSubCategory = String.valueOf(Storage.getLastLevel(context));
    }

    public List<NameValuePair> toNameValuePairs() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair(APP_ID, appId));
        nvps.add(new BasicNameValuePair(APP_SUB_CATEGORY, appSubCategory));
        nvps.add(new BasicNameValuePair(ASC, String.valueOf(asc)));
        nvps.add(new BasicNameValuePair(OFFSET, String.valueOf(offset)));
        nvps.add(new BasicNameValuePair(COUNT, String.valueOf(count)));
        // The action value is always query; this method never reads the public action field.
        nvps.add(new BasicNameValuePair(ACTION, ACTION_QUERY));
        return nvps;
    }

}
