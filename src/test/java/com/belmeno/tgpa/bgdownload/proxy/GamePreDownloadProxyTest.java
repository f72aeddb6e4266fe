/*
 * Checks that a version info request made through GamePreDownloadProxy ends in the caller's
 * PreDownloadCallback with the path of a file holding every argument given. It also checks that
 * the proxy's invocation handler passes on no call other than the game callback's own method.
 */
package com.belmeno.tgpa.bgdownload.proxy;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belmeno.mgpa.predownload.GameCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GamePreDownloadProxyTest {

    /**
     * JUnit makes a new instance for each test, so this starts null in both.
     */
    private String receivedPath;

    @Test
    public void versionInfoRequestEndsInTheCallersCallback() throws Exception {
        GamePreDownloadProxy proxy = GamePreDownloadProxy.getInstance();
        proxy.initPredownloadHelper("com.example.game", "channel-9");
        proxy.requestGameVersionUpdateInfo(RuntimeEnvironment.getApplication(), "game-42",
                new ArrayList<>(Arrays.asList("tcl-a", "tcl-b")), path -> receivedPath = path);

        // Asserted straight after the call, so the path must have been delivered before
        // requestGameVersionUpdateInfo returned.
        assertNotNull(receivedPath);
        String info = new String(Files.readAllBytes(Paths.get(receivedPath)));
        assertTrue(info.contains("com.example.game"));
        assertTrue(info.contains("channel-9"));
        assertTrue(info.contains("game-42"));
        assertTrue(info.contains("tcl-a"));
        assertTrue(info.contains("tcl-b"));
    }

    @Test
    public void otherCallsOnTheGameCallbackReachNoCallback() throws Exception {
        // The handler wraps the caller's callback and serves as the InvocationHandler behind a
        // dynamic GameCallback.
        GamePreDownloadProxy.PreDownloadCallbackHandler handler =
                new GamePreDownloadProxy.PreDownloadCallbackHandler(path -> receivedPath = path);
        Object callback = Proxy.newProxyInstance(GamePreDownloadProxy.class.getClassLoader(),
                new Class<?>[]{GameCallback.class}, handler);

        // Object.equals is not the callback method, so the handler returns null and the wrapped
        // callback never sees the argument; receivedPath stays null.
        assertNull(handler.invoke(callback, Object.class.getMethod("equals", Object.class), new Object[]{"/not/a/path"}));
        assertNull(receivedPath);
    }
}
