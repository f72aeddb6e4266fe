/*
 * Checks that BgDownloadProxy passes through the settings its download module gives and falls back
 * to fixed defaults where the module has none. It also checks that data, reports and log lines
 * handed to the proxy reach the module. The settings come from JVM-wide system properties, so they
 * are cleared after each test.
 */
package com.belmeno.tgpa.bgdownload.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belmeno.CapturedOutput;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class BgDownloadProxyTest {

    /**
     * Only the names the tests set; the other settings are never set, so there is nothing of
     * theirs to clear.
     */
    private static final String[] SET = {"bgPreDownloadConfig", "batteryMin", "notifyTitle", "needWifi", "debug", "currentSceneId"};

    /**
     * Runs after every test, so properties set in one test can't leak into another through the
     * shared singleton.
     */
    @After
    public void clearProperties() {
        for (String name : SET) {
            System.clearProperty("bgdownload." + name);
        }
    }

    @Test
    public void settingsComeFromTheModuleAndUnsetOnesGiveDefaults() {
        System.setProperty("bgdownload.bgPreDownloadConfig", "{\"scenes\":2}");
        System.setProperty("bgdownload.batteryMin", "30");
        System.setProperty("bgdownload.notifyTitle", "Downloading");
        System.setProperty("bgdownload.needWifi", "true");
        System.setProperty("bgdownload.debug", "true");
        System.setProperty("bgdownload.currentSceneId", "7");

        BgDownloadProxy proxy = BgDownloadProxy.getInstance();
        assertEquals("{\"scenes\":2}", proxy.getBgPreDownloadConfig());
        assertEquals(30, proxy.getBatteryMin());
        assertEquals("Downloading", proxy.getNotifyTitle());
        assertTrue(proxy.isNeedWifi());
        assertTrue(proxy.isDebug());
        assertEquals("7", proxy.getCurrentSceneId());

        // Cleared mid-test on the same instance, so the asserts below show the proxy reads the
        // module at each call rather than keeping values from getInstance.
        clearProperties();
        // Expected defaults: null config, 0 for numbers, "" for strings, false for flags and "-1"
        // for the scene id.
        assertEquals(null, proxy.getBgPreDownloadConfig());
        assertEquals(0, proxy.getBatteryMin());
        assertEquals(0, proxy.getFileOverdueTime());
        assertEquals("", proxy.getNotifyTitle());
        assertEquals("", proxy.whoCtrl());
        assertFalse(proxy.isNeedWifi());
        assertFalse(proxy.isNotifyProgress());
        assertFalse(proxy.isCallbackFuncOpen());
        assertFalse(proxy.isBgPreDownloadFuncOpen());
        assertEquals("-1", proxy.getCurrentSceneId());
    }

    @Test
    public void dataReportsAndLogLinesReachTheModule() {
        HashMap<String, String> report = new HashMap<>();
        report.put("scene", "lobby");

        // Captures the module's printed lines; the asserts match substrings because each line
        // carries a prefix before the content.
        String output = CapturedOutput.of(() -> {
            BgDownloadProxy proxy = BgDownloadProxy.getInstance();
            proxy.sendData(3, "task-content");
            proxy.sendCallbackData("callback-content");
            proxy.reportInGamePreDownload(report);
            proxy.printLog("GameActivity", "onResume", "resumed");
        });

        assertTrue(output.contains("taskType=3 content=task-content"));
        assertTrue(output.contains("callback data: callback-content"));
        assertTrue(output.contains("report: {scene=lobby}"));
        assertTrue(output.contains("GameActivity.onResume: resumed"));
    }
}
