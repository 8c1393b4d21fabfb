// Stand-in for the WlMedia player library (com.ywl5320.wlmedia): why playback ended, as passed to
// WlOnMediaInfoListener.onComplete. The stand-in player never plays to an end and the app names no
// reason, so it has no values.
package com.ywl5320.wlmedia.enums;

public enum WlComplete {
}
