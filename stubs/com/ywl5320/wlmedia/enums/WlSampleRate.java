// Stand-in for the WlMedia player library (com.ywl5320.wlmedia): the output sample rate.
package com.ywl5320.wlmedia.enums;

public enum WlSampleRate {
    SAMPLE_RATE_44100
}
