/*
 * Stand-in for the ad SDK's request (an ad service, not rebuilt here): it only holds what the
 * caller sets.
 */
package com.google.ads;

import java.util.Set;

public class AdRequest {

    private boolean testing;

    private Set<String> keywords;

    public void setTesting(boolean testing) {
        this.testing = testing;
    }

    public void setKeywords(Set<String> keywords) {
        this.keywords = keywords;
    }
}
