/*
 * Points the SDK client at a per-viewer folder under the app's files directory, creating it first;
 * initDownloadDir passes an empty viewer, which gives the polyvdownload folder itself.
 */
package com.easefun.polyvsdk;

import android.content.Context;

import java.io.File;

public class PolyvUserClient {
    private static final PolyvUserClient instance = new PolyvUserClient();

    public static PolyvUserClient getInstance() {
        return instance;
    }

    public void initDownloadDir(Context context) {
        login("", context);
    }

    public void login(String viewerId, Context context) {
        File dir = new File(context.getFilesDir(), "polyvdownload/" + viewerId);
        dir.mkdirs();
        PolyvSDKClient.getInstance().setDownloadDir(dir);
    }
}
