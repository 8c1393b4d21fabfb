// Stand-in for the WlMedia player library (com.ywl5320.wlmedia): what of a source is played.
package com.ywl5320.wlmedia.enums;

public enum WlPlayModel {
    PLAYMODEL_ONLY_AUDIO
}
