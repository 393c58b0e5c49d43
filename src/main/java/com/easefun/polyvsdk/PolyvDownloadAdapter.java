/*
 * Starts one video download and tracks it in a static task list: startDownload registers the
 * entry, lets the SDK client fetch the vid, copies each progress callback into the entry and into
 * a plugin event, then refreshes the download view if one exists.
 */
package com.easefun.polyvsdk;

import android.app.Activity;
import android.util.Log;

import com.easefun.polyvsdk.bean.PolyvDownloadInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public record PolyvDownloadAdapter(Activity activity, int id, int sectionId, String vid, String title, String pic, String time) {
    public static final List<PolyvDownloadInfo> tasks = new ArrayList<>();

    public void startDownload() {
        PolyvDownloadInfo info = new PolyvDownloadInfo(vid, title);
        // A repeated vid replaces its old entry, and the new entry goes to the end of the list.
        tasks.removeIf(task -> task.getVid().equals(vid));
        tasks.add(info);
        try {
            PolyvSDKClient.getInstance().download(vid, (percent, total) -> {
                info.setProgress(percent, total);
                PolyvPlugin.getInstance().sendEventData(Map.of("vid", vid, "id", id, "sectionId", sectionId, "percent", percent, "total", total));
            });
        } catch (IOException e) {
            // A failure is only logged, so the entry stays listed with 0/0 progress.
            Log.e("下载失败", vid, e);
        }
        if (PolyvDownloadView.getInstance() != null)
            PolyvDownloadView.getInstance().refresh();
    }
}
