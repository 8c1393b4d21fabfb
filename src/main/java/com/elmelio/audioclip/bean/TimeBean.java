package com.elmelio.audioclip.bean;

/**
 * Play position and length, in seconds, handed from a player callback to the UI thread.
 */
public class TimeBean {

    private double currSecs;
    private double totalSecs;

    public double getCurrSecs() {
        return currSecs;
    }

    public void setCurrSecs(double currSecs) {
        this.currSecs = currSecs;
    }

    public double getTotalSecs() {
        return totalSecs;
    }

    public void setTotalSecs(double totalSecs) {
        this.totalSecs = totalSecs;
    }
}
