/*
 * Runs each public call a game makes on the background-download proxy, the pre-download proxy and
 * a network command task, and prints every result to standard output instead of asserting it. The
 * download settings go into system properties first, because BgDownloadModuleAdapter reads
 * bgdownload.<name> at each call. The pre-download helper is initialised before the version
 * request, and each task goes through the checks, execution and report in the fixed order of the
 * loop.
 */
package com.belmeno.example;

import android.content.Context;

import com.belmeno.tgpa.bgdownload.proxy.BgDownloadProxy;
import com.belmeno.tgpa.bgdownload.proxy.GamePreDownloadProxy;
import com.belmeno.tgpatask.transceivertool.command.TNetCommandTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Plays the game's part for every job of the SDK, under Robolectric:
 * mvn -B test -Dtest=GameExample -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /** A network command as a game writes it: resolves the host that its data names. */
    static class ResolveTask extends TNetCommandTask {
        /**
         * Fixes the type at "resolve" and keeps the given map as it is, which may be null; the
         * second task in playGame passes null to take the invalid path.
         */
        ResolveTask(long taskID, HashMap<String, String> data) {
            this.taskID = taskID;
            this.type = "resolve";
            this.data = data;
        }

        @Override
        public void executeTask() {
            // A fresh map on each run, so a repeated executeTask replaces the old result instead
            // of adding to it.
            result = new HashMap<>();
            // Needed because playGame executes the invalid task too, whatever checkPramaResult
            // returned; without it the task with no data would throw here.
            if (data != null) {
                result.put("host", data.get("host"));
            }
            // taskID is always present, so even the task without data gives a result naming it,
            // e.g. {taskID=2}.
            result.put("taskID", String.valueOf(taskID));
        }

        @Override
        public boolean checkParamValid() {
            // A task is valid only with a data map that holds a "host" key; the value under that
            // key may still be null.
            return data != null && data.containsKey("host");
        }
    }

    /**
     * Prints one line per step, with status and errorCode as they stand after that call, e.g.
     * "task 2 checkPramaResult -> false: status=3 errorCode=1", which TNetCommandTaskTest expects
     * of an invalid task.
     */
    private static void step(TNetCommandTask task, String step, Object returned) {
        System.out.println("task " + task.taskID + " " + step + " -> " + returned
                + ": status=" + task.status + " errorCode=" + task.errorCode);
    }

    @Test
    public void playGame() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        // Set before the getters below run. Settings left unset here print the defaults that
        // BgDownloadProxyTest expects, such as 0 for the file overdue time and "" for who ctrl.
        System.setProperty("bgdownload.bgPreDownloadConfig", "{\"maxTasks\":2}");
        System.setProperty("bgdownload.batteryMin", "20");
        System.setProperty("bgdownload.notifyTitle", "Downloading resources");
        System.setProperty("bgdownload.needWifi", "true");
        System.setProperty("bgdownload.currentSceneId", "lobby");
        BgDownloadProxy download = BgDownloadProxy.getInstance();
        System.out.println("config: " + download.getBgPreDownloadConfig());
        System.out.println("file overdue time: " + download.getFileOverdueTime());
        System.out.println("battery min: " + download.getBatteryMin());
        System.out.println("notify title: " + download.getNotifyTitle());
        System.out.println("notify progress: " + download.isNotifyProgress());
        System.out.println("need wifi: " + download.isNeedWifi());
        System.out.println("who ctrl: " + download.whoCtrl());
        System.out.println("debug: " + download.isDebug());
        System.out.println("callback open: " + download.isCallbackFuncOpen());
        System.out.println("pre-download open: " + download.isBgPreDownloadFuncOpen());
        System.out.println("current scene id: " + download.getCurrentSceneId());

        // BgDownloadProxyTest expects each of these four calls to reach the download module, which
        // prints it, so the output shows what arrived there.
        download.sendData(1, "{\"url\":\"res/pack1\"}");
        download.sendCallbackData("{\"progress\":50}");
        HashMap<String, String> report = new HashMap<>();
        report.put("scene", "lobby");
        report.put("downloaded", "12");
        download.reportInGamePreDownload(report);
        download.printLog("GameActivity", "onResume", "game resumed");

        GamePreDownloadProxy preDownload = GamePreDownloadProxy.getInstance();
        // GamePreDownloadProxyTest expects the package name and channel given here to appear in
        // the version info file, so this call comes before the request.
        preDownload.initPredownloadHelper("com.example.game", "channel-1");
        // The callback gets the path of the version info file. A failed read is only printed, so
        // it does not end the test.
        preDownload.requestGameVersionUpdateInfo(context, "game-7", new ArrayList<>(Arrays.asList("tcl-a", "tcl-b")), path -> {
            System.out.println("version info path: " + path);
            try {
                System.out.print(new String(Files.readAllBytes(Paths.get(path))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        HashMap<String, String> valid = new HashMap<>();
        valid.put("host", "localhost");
        // Task 1 is valid and task 2 has no data. Every step runs for both whatever the checks
        // return, so the printout shows how the invalid task's status and errorCode move along the
        // way.
        for (TNetCommandTask task : new TNetCommandTask[]{new ResolveTask(1, valid), new ResolveTask(2, null)}) {
            step(task, "checkPramaResult", task.checkPramaResult());
            step(task, "checkState", task.checkState());
            task.executeTask();
            step(task, "executeTask", "done");
            step(task, "checkExecuteNum", task.checkExecuteNum());
            task.reportResult();
            step(task, "reportResult", "done");
        }
    }
}
