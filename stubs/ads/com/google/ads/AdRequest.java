/*
 * Stand-in for the ad SDK's request (an ad service, not rebuilt here): no request is sent
 * anywhere, so what the caller sets is not kept.
 */
package com.google.ads;

import java.util.Set;

public class AdRequest {

    public void setTesting(boolean testing) {
    }

    public void setKeywords(Set<String> keywords) {
    }
}
