/*
 * Holds the three text fields of an add-device request (channel id, device name, device number),
 * each read and written through its own getter and setter.
 */
package com.elmelio.audioclip.bean.req;

/**
 * Form of the add-device request.
 */
public class ReqAddDevice {

    private String channelId;
    private String deviceName;
    private String deviceNo;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }
}
