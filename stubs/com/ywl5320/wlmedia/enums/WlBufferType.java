// Stand-in for the WlMedia player library (com.ywl5320.wlmedia): how setBufferSize measures the buffer.
package com.ywl5320.wlmedia.enums;

public enum WlBufferType {
    BUFFER_QUEUE_SIZE
}
