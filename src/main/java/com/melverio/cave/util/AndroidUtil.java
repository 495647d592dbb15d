/*
 * Reads the phone's device id through TelephonyManager and falls back to "0" when the id is null
 * or any exception is thrown.
 */
package com.melverio.cave.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class AndroidUtil {

    private static final String IMEI_UNKNOWN = "0";

    public static String getIMEI(Context context) {
        String retVal = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            retVal = telephonyManager.getDeviceId();
            if (retVal == null) {
                retVal = IMEI_UNKNOWN;
            }
        } catch (Exception ex) {
            // Every failure is logged and mapped to the same "0" fallback that a null id gets.
            ex.printStackTrace();
            retVal = IMEI_UNKNOWN;

        }
        return retVal;
    }

}
