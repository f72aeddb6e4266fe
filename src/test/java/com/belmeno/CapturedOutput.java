/*
 * Runs an action with System.out swapped for an in-memory stream and returns what it printed,
 * decoded with the platform charset. The finally block restores the old stream even when the
 * action throws.
 */
package com.belmeno;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * What a piece of code prints to standard output, where the stand-ins in stubs/ report what they receive.
 */
public class CapturedOutput {

    public static String of(Runnable action) {
        PrintStream original = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Autoflush makes each println land in the buffer at once.
        System.setOut(new PrintStream(captured, true));
        try {
            action.run();
        } finally {
            System.setOut(original);
        }
        return captured.toString();
    }
}
