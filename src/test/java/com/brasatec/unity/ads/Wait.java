package com.brasatec.unity.ads;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper, where Engage's answers are posted, until the condition holds or ten
 * seconds have passed; the adapters' timers report from their own threads meanwhile.
 */
public final class Wait {

    private Wait() {
    }

    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        // 100 rounds of 100 ms give about ten seconds, plus the time spent idling.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            // Runs posted tasks on the test thread, where Engage's answers reach the listeners.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // Checked once more so a condition met during the last round still returns true.
        return condition.getAsBoolean();
    }
}
