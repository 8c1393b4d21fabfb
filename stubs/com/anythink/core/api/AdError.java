// Stand-in for the TopOn (AnyThink) ad SDK: why an ad request failed.
package com.anythink.core.api;

public class AdError {
    private final String desc;

    public AdError(String desc) {
        this.desc = desc;
    }

    public String getFullErrorInfo() {
        return desc;
    }
}
