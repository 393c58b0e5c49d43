/*
 * Hosts an Android download-list widget as a Flutter platform view and answers the
 * "polyv_download" method channel, where the only handled call, "deleteall", is forwarded to that
 * widget. Construction registers the channel handler, builds the widget, fills it with the
 * unfinished tasks from the shared PolyvDownloadAdapter.tasks list, and stores the view in a
 * static field. dispose undoes the registration only while this view is still that stored
 * instance.
 */
package com.easefun.polyvsdk;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.easefun.polyvsdk.bean.PolyvDownloadInfo;
import com.easefun.polyvsdk.widget.PolyvDownloadWidget;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.ArrayList;
import java.util.List;

public class PolyvDownloadView implements PlatformView, MethodChannel.MethodCallHandler {
    private BinaryMessenger messenger;
    private EventChannel.EventSink events;
    private MethodChannel methodChannel;
    private View view;
    private Context context;

    /**
     * Shared by every view. It is written by each constructor and cleared only by dispose of the
     * same view.
     */
    private static PolyvDownloadView instance;

    PolyvDownloadWidget downloadingWidget;

    public static PolyvDownloadView getInstance() {
        return instance;
    }

    PolyvDownloadView(Context context, BinaryMessenger messenger) {
        this.messenger = messenger;
        this.context = context;
        methodChannel = new MethodChannel(messenger, "polyv_download");
        methodChannel.setMethodCallHandler(this);
        view = createWidget();
        // getInstance returns the latest view until it is disposed, so building a second one
        // replaces the first.
        instance = this;
    }

    @Override
    public void dispose() {
        // Every view registers on the same "polyv_download" name. Without this check, disposing an
        // older view after a newer one was built would clear the newer view's handler and the
        // stored instance.
        if (instance == this) {
            methodChannel.setMethodCallHandler(null);
            instance = null;
        }
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Log.d("方法被调用:", call.method);
        switch (call.method) {
            case "deleteall":
                Log.d("删除", "删除全部");
                // downloadingWidget is assigned in createWidget during construction, so it is set
                // before any call can reach here.
                downloadingWidget.deleteAll();
                result.success(null);
                break;
            default:
                result.notImplemented();
        }
    }

    void refresh() {
        // Passing false shows only unfinished tasks. A null task list reaches setData as null
        // rather than as an empty list.
        downloadingWidget.setData(getTask(PolyvDownloadAdapter.tasks, false));
    }

    // Returns the finished tasks if isFinished is true, otherwise the unfinished ones
    private List<PolyvDownloadInfo> getTask(List<PolyvDownloadInfo> downloadInfos, boolean isFinished) {
        if (downloadInfos == null)
            return null;
        List<PolyvDownloadInfo> infos = new ArrayList<>();
        for (PolyvDownloadInfo info : downloadInfos) {
            int progress;
            long totalSize = info.getTotal();
            long currentSize = info.getPercent();
            // A zero total counts as 0 percent, which avoids dividing by zero. For example, 512 of
            // 1024 gives 50.
            if (totalSize == 0)
                progress = 0;
            else
                progress = (int) (currentSize * 100 / totalSize);
            // Integer division puts 1023 of 1024 at 99, so it stays unfinished. Only exactly 100
            // counts as finished, so a percent above the total is also listed as unfinished.
            if (progress == 100) {
                if (isFinished)
                    infos.add(info);
            } else {
                if (!isFinished)
                    infos.add(info);
            }
        }
        return infos;
    }

    private View createWidget() {
        downloadingWidget = new PolyvDownloadWidget(context, false);
        // refresh reads downloadingWidget, so it has to run after the assignment above.
        refresh();
        return downloadingWidget;
    }

    @Override
    public void onFlutterViewAttached(View view) {
    }
}
