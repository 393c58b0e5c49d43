/*
 * Text view listing download entries one per line; deleteAll deletes each listed vid's file
 * through the SDK client, removes those entries from the shared task list and clears the text.
 */
package com.easefun.polyvsdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvDownloadAdapter;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.bean.PolyvDownloadInfo;

import java.util.List;

public class PolyvDownloadWidget extends TextView {
    private List<PolyvDownloadInfo> data;

    public PolyvDownloadWidget(Context context, boolean isFinished) {
        super(context);
    }

    public void setData(List<PolyvDownloadInfo> data) {
        this.data = data;
        setText(TextUtils.join("\n", data));
    }

    public void deleteAll() {
        for (PolyvDownloadInfo info : data)
            PolyvSDKClient.getInstance().delete(info.getVid());
        // PolyvDownloadInfo keeps Object equality, so only these same objects leave tasks, not
        // other entries with the same vid.
        PolyvDownloadAdapter.tasks.removeAll(data);
        setData(List.of());
    }
}
