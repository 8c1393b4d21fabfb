// Stand-in for the app maker's framework: where its requests go.
package com.zsxf.framework.request;

public class RequestUrl {

    /**
     * The backend base URL (system property audioclip.backend.url, read at each call, default
     * loopback) followed by the path.
     */
    public static String get(String path) {
        return System.getProperty("audioclip.backend.url", "http://127.0.0.1:8088") + path;
    }
}
