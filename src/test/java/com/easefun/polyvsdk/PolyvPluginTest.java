/*
 * Robolectric tests drive the plugin through the stub messenger map: each call looks up a
 * channel's handler by name and passes this test as the result, and the event stream's sink is
 * also this test, so call results and progress events land together in one log. Downloads copy
 * files from the folder named by polyv.source.
 */
package com.easefun.polyvsdk;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.*;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PolyvPluginTest implements MethodChannel.Result, EventChannel.EventSink {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    BinaryMessenger messenger = new BinaryMessenger();
    Map<String, PlatformViewFactory> factories = new HashMap<>();
    /**
     * The registry lambda stores each view factory by type and answers true only for a type not
     * seen before.
     */
    FlutterPluginBinding engine = new FlutterPluginBinding(activity.getApplicationContext(), messenger,
            (type, factory) -> factories.put(type, factory) == null);
    List<Object> log = new ArrayList<>();

    /**
     * Null results are logged as the word "success" so they still show up in the log.
     */
    public void success(Object result) { log.add(result == null ? "success" : result); }
    public void notImplemented() { log.add("notImplemented"); }

    @Before
    public void attach() throws Exception {
        PolyvDownloadAdapter.tasks.clear();
        // Sources default to the cache dir unless -Dvideos names another folder.
        System.setProperty("polyv.source", System.getProperty("videos", activity.getCacheDir().getPath()));
        // Read through the 8192-byte buffer, these 20000 zero bytes give progress at 8192, 16384
        // and 20000, which is why the log check below starts at index 2.
        Files.write(new File(activity.getCacheDir(), "v1").toPath(), new byte[20000]);
        new PolyvPlugin().onAttachedToEngine(engine);
        ((EventChannel.StreamHandler) messenger.get("polyv_event")).onListen(null, this);
    }

    void call(String channel, String method, Object arguments) {
        ((MethodChannel.MethodCallHandler) messenger.get(channel)).onMethodCall(new MethodCall(method, arguments), this);
    }

    void download(String vid) { call("polyv", "download", Map.of("id", 1, "sectionId", 2, "vid", vid, "title", vid)); }
    /**
     * Builds a fresh view from the registered factory on each call, so a second list() shows the
     * current state.
     */
    TextView list() { return (TextView) factories.get("polyv_download_view").create(activity, 0, null).getView(); }

    @Test
    public void downloadReportsProgressAndListsUnfinishedOnesUntilDeleteAll() {
        TextView list = list();
        download("v1");
        download("missing");
        // v1 reached 20000/20000 and is not shown; the failed download stays listed with no
        // progress.
        assertEquals("missing  0/0", list.getText().toString());
        call("polyv", "unknown", null);
        call("polyv_download", "deleteall", null);
        // Index 2 is v1's last progress event, followed by results for both downloads, the unknown
        // method and deleteall.
        assertEquals(List.of(Map.of("vid", "v1", "id", 1, "sectionId", 2, "percent", 20000L, "total", 20000L),
                "success", "success", "notImplemented", "success"), log.subList(2, 7));
        assertEquals("", list.getText().toString() + list().getText());
        // v1's file survives because deleteall only removed the listed, unfinished entry.
        assertTrue(new File(activity.getFilesDir(), "polyvdownload/v1").exists());
    }

    @Test
    public void downloadAllInMultiAccountModeUsesTheViewersFolder() {
        // Multi-account mode is on only while attaching, since the SDK client is a singleton
        // shared by all tests.
        PolyvSDKClient.getInstance().setMultiDownloadAccount(true);
        new PolyvPlugin().onAttachedToEngine(engine);
        PolyvSDKClient.getInstance().setMultiDownloadAccount(false);
        List<Map<String, String>> list = new ArrayList<>();
        for (String vid : new String[]{"missing", "v1"})
            list.add(Map.of("id", "3", "sectionId", "4", "url", vid, "name", vid, "pic", "", "time", ""));
        call("polyv", "downloadAll", Map.of("list", list));
        // downloadAll answers once, and no progress event reaches this log.
        assertEquals(List.of("success"), log);
        // The failed download is still registered first, in list order.
        assertEquals("missing", PolyvDownloadAdapter.tasks.get(0).getVid());
        assertTrue(new File(activity.getFilesDir(), "polyvdownload/viewerId/v1").exists());
    }

    /**
     * Manual runner: pass -Dvids as comma-separated vids, optionally with -Dvideos as the source
     * folder, to print the log and the download list.
     */
    public static class Example extends PolyvPluginTest {
        @Test
        public void run() {
            for (String vid : System.getProperty("vids").split(","))
                download(vid);
            log.forEach(System.out::println);
            System.out.println(list().getText());
        }
    }
}
