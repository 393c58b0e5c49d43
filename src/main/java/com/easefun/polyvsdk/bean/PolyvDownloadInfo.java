/*
 * Holds one download's vid and title plus the latest percent and total from the SDK progress
 * callback; toString gives its line in the download list, e.g. title v1 with 8192 of 20000 renders
 * "v1  8192/20000".
 */
package com.easefun.polyvsdk.bean;

public class PolyvDownloadInfo {
    private final String vid;
    private final String title;
    private long percent;
    private long total;

    public PolyvDownloadInfo(String vid, String title) {
        this.vid = vid;
        this.title = title;
    }

    public String getVid() {
        return vid;
    }

    public long getPercent() {
        return percent;
    }

    public long getTotal() {
        return total;
    }

    public void setProgress(long percent, long total) {
        this.percent = percent;
        this.total = total;
    }

    @Override
    public String toString() {
        return title + "  " + percent + "/" + total;
    }
}
