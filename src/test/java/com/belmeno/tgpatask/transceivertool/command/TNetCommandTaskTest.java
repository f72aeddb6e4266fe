package com.belmeno.tgpatask.transceivertool.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belmeno.CapturedOutput;
import com.belmeno.tgpatask.transceivertool.constant.ErrorCode;
import com.belmeno.tgpatask.transceivertool.constant.TaskStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class TNetCommandTaskTest {

    /** A network command as a caller writes it: valid when it has data with a host. */
    static class PingTask extends TNetCommandTask {
        PingTask(HashMap<String, String> data) {
            this.type = "ping";
            this.data = data;
        }

        /**
         * No null check on data, so only tasks built with validTask are executed in these tests.
         */
        @Override
        public void executeTask() {
            result = new HashMap<>();
            result.put("host", data.get("host"));
            result.put("rtt", "12");
        }

        @Override
        public boolean checkParamValid() {
            return data != null && data.containsKey("host");
        }
    }

    private static PingTask validTask() {
        HashMap<String, String> data = new HashMap<>();
        data.put("host", "localhost");
        return new PingTask(data);
    }

    /**
     * Counts markers by splitting on them; the -1 limit keeps a trailing empty part, so "x TDM
     * event y TDM event" gives 3 parts and 2 reports, while output without the marker gives 1 part
     * and 0.
     */
    private static int reportsIn(String output) {
        return output.split("TDM event", -1).length - 1;
    }

    @Test
    public void checkPramaResultPassesValidTaskAndFailsInvalidOne() {
        PingTask valid = validTask();
        assertTrue(valid.checkPramaResult());
        assertEquals(TaskStatus.TODO.getKey(), valid.status);
        assertEquals(ErrorCode.SUCCESS.getKey(), valid.errorCode);

        PingTask invalid = new PingTask(null);
        assertFalse(invalid.checkPramaResult());
        assertEquals(TaskStatus.FAILED.getKey(), invalid.status);
        assertEquals(ErrorCode.ERROR_PARAM_TASK_INVALID.getKey(), invalid.errorCode);
    }

    @Test
    public void checkStateMovesTodoToDoingToRedoThenFails() {
        PingTask task = validTask();
        assertTrue(task.checkState());
        assertEquals(TaskStatus.DOING.getKey(), task.status);
        assertTrue(task.checkState());
        assertEquals(TaskStatus.REDO.getKey(), task.status);
        assertFalse(task.checkState());
        assertEquals(TaskStatus.FAILED.getKey(), task.status);
        assertEquals(ErrorCode.ERROR_STATUS_UNSUPPORT.getKey(), task.errorCode);
    }

    /**
     * Runs one to three pass and keep SUCCESS; the fourth is refused, and the task is DISCARD with
     * ERROR_TASK_OVER_MAXIMUM.
     */
    @Test
    public void checkExecuteNumDiscardsTheFourthRun() {
        PingTask task = validTask();
        for (int run = 1; run <= 3; run++) {
            assertTrue(task.checkExecuteNum());
        }
        assertEquals(ErrorCode.SUCCESS.getKey(), task.errorCode);
        assertFalse(task.checkExecuteNum());
        assertEquals(TaskStatus.DISCARD.getKey(), task.status);
        assertEquals(ErrorCode.ERROR_TASK_OVER_MAXIMUM.getKey(), task.errorCode);
    }

    @Test
    public void reportResultSendsFinishedTaskToTdmOnce() {
        PingTask task = validTask();
        task.checkPramaResult();
        task.checkState();
        task.executeTask();
        task.status = TaskStatus.FAILED.getKey();

        String output = CapturedOutput.of(() -> {
            task.reportResult();
            task.reportResult();
        });

        // Two calls give one report: the first turns the status to UPLOAD, and the second finds
        // UPLOAD and sends nothing.
        assertEquals(1, reportsIn(output));
        assertTrue(output.contains("type=ping"));
        assertTrue(output.contains("host=localhost"));
        assertTrue(output.contains("rtt=12"));
        assertEquals(TaskStatus.UPLOAD.getKey(), task.status);
    }

    @Test
    public void reportResultKeepsUnfinishedTasks() {
        PingTask task = validTask();
        assertEquals(0, reportsIn(CapturedOutput.of(task::reportResult)));
        assertEquals(TaskStatus.TODO.getKey(), task.status);

        task.checkState();
        assertEquals(0, reportsIn(CapturedOutput.of(task::reportResult)));
        assertEquals(TaskStatus.DOING.getKey(), task.status);
    }
}
