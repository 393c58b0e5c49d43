/*
 * Acts as the Flutter plugin entry point. On attach it registers the "polyv" method channel, the
 * "polyv_event" event channel and the "polyv_download_view" platform-view factory, then prepares
 * the download directory. The "download" and "downloadAll" calls each build a PolyvDownloadAdapter
 * per item on the current top activity and start it. The event sink captured in onListen is what
 * sendEventData writes to, and the static instance lets other code reach that method.
 */
package com.easefun.polyvsdk;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.List;
import java.util.Map;

public class PolyvPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, EventChannel.StreamHandler {
    private MethodChannel channel;
    private Context context;
    /**
     * Assigned on attach and never cleared, because onDetachedFromEngine does nothing.
     */
    private static PolyvPlugin instance;
    private EventChannel.EventSink playerEvent;

    public static PolyvPlugin getInstance() {
        return instance;
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        instance = this;
        context = flutterPluginBinding.getApplicationContext();
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "polyv");
        channel.setMethodCallHandler(this);
        new EventChannel(flutterPluginBinding.getBinaryMessenger(), "polyv_event").setStreamHandler(this);
        // Each creation builds a new PolyvDownloadView, which then becomes
        // PolyvDownloadView.getInstance. viewId and args are ignored.
        flutterPluginBinding.getPlatformViewRegistry().registerViewFactory("polyv_download_view", new PlatformViewFactory(null) {
            @Override
            public PlatformView create(Context context, int viewId, Object args) {
                return new PolyvDownloadView(context, flutterPluginBinding.getBinaryMessenger());
            }
        });
        // In multi-account mode it logs in with the literal "viewerId"; otherwise it only
        // initialises the directory.
        initDownloadDir();
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Log.d("方法被调用:", call.method);
        switch (call.method) {
            case "download":
                // id and sectionId are expected to arrive as integers, and a missing value
                // throws when it is unboxed.
                int id = call.argument("id");
                int sectionId = call.argument("sectionId");
                String vid = call.argument("vid");
                String title = call.argument("title");
                String pic = call.argument("pic");
                String time = call.argument("time");
                // The adapter is bound to whatever activity is on top when the call arrives.
                PolyvDownloadAdapter adapter = new PolyvDownloadAdapter(
                        ActivityUtils.getTopActivity(),
                        id,
                        sectionId,
                        vid,
                        title,
                        pic,
                        time
                );
                adapter.startDownload();
                // Success is reported as soon as startDownload returns, independent of how the
                // download later ends.
                result.success(null);
                break;
            case "downloadAll":
                // A null list throws at size(). Each field is read through toString, so id and
                // sectionId may come as numbers or numeric strings: 12 and "12" both parse to 12.
                // A missing key throws. Note that "url" fills the vid slot and "name" fills the
                // title slot.
                List<Map<String, Object>> list = call.argument("list");
                for (int i = 0; i < list.size(); i++) {
                    Map<String, Object> data = list.get(i);
                    adapter = new PolyvDownloadAdapter(
                            ActivityUtils.getTopActivity(),
                            Integer.parseInt(data.get("id").toString()),
                            Integer.parseInt(data.get("sectionId").toString()),
                            data.get("url").toString(),
                            data.get("name").toString(),
                            data.get("pic").toString(),
                            data.get("time").toString()
                    );
                    adapter.startDownload();
                }
                result.success(null);
                break;
            default:
                result.notImplemented();
        }
    }

    private void initDownloadDir() {
        if (PolyvSDKClient.getInstance().isMultiDownloadAccount()) {
            PolyvUserClient.getInstance().login("viewerId", context);
        } else {
            PolyvUserClient.getInstance().initDownloadDir(context);
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {

    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        // A later listen replaces the sink, and onCancel leaves the old sink in place.
        this.playerEvent = events;
    }

    @Override
    public void onCancel(Object arguments) {

    }

    public void sendEventData(Object data){
        // Data sent before any Dart listener subscribes is dropped.
        if(playerEvent != null)
            playerEvent.success(data);
    }
}
