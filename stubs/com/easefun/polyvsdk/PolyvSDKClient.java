// Video SDK stand-in: it copies a vid's file from the folder or URL in -Dpolyv.source.
package com.easefun.polyvsdk;

import java.io.*;
import java.net.*;

public class PolyvSDKClient {
    private static final PolyvSDKClient instance = new PolyvSDKClient();
    private boolean multiDownloadAccount;
    private File downloadDir;
    public static PolyvSDKClient getInstance() { return instance; }
    public boolean isMultiDownloadAccount() { return multiDownloadAccount; }
    public void setMultiDownloadAccount(boolean multiDownloadAccount) { this.multiDownloadAccount = multiDownloadAccount; }
    public void setDownloadDir(File downloadDir) { this.downloadDir = downloadDir; }
    public void delete(String vid) { new File(downloadDir, vid).delete(); }

    public void download(String vid, java.util.function.BiConsumer<Long, Long> progress) throws IOException {
        URLConnection connection = new URL(new URL("file:"), System.getProperty("polyv.source") + "/" + vid).openConnection();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(new File(downloadDir, vid))) {
            byte[] buffer = new byte[8192];
            long current = 0;
            for (int n; (n = in.read(buffer)) > 0; progress.accept(current += n, connection.getContentLengthLong()))
                out.write(buffer, 0, n);
        }
    }
}
