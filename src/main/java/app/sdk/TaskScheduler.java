/*
 * Runs PeriodicTask on one background thread with a fixed delay, starting after 1 ms. startTimer
 * creates the executor lazily and cancels any earlier task, so only one is scheduled at a time.
 * stopTimer shuts the executor down, and a later startTimer then builds a new one.
 */
package app.sdk;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import net.arukin.unikinsdk.util.DebugLog;

public class TaskScheduler {
    private ScheduledExecutorService executor;
    /**
     * Package-private so PeriodicTask can reach the controller's RewardHolder through it.
     */
    SdkController owner;
    private ScheduledFuture scheduledTask;

    public void startTimer(final long intervalMs) {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        if (executor != null) {
            DebugLog.log("\u30D1\u30CD\u30EB\u30BF\u30A4\u30DE\u30FC\u30BB\u30C3\u30C8:" + intervalMs);
            if (scheduledTask != null) {
                scheduledTask.cancel(true);
                scheduledTask = null;
            }
            scheduledTask = executor.scheduleWithFixedDelay(new PeriodicTask(this), 1L, intervalMs, TimeUnit.MILLISECONDS);
        }
    }

    public TaskScheduler(final SdkController owner) {
        this.owner = owner;
        scheduledTask = null;
        executor = null;
    }

    public void stopTimer() {
        if (executor != null) {
            DebugLog.log("\u30BF\u30A4\u30DE\u30FC \u30B9\u30EC\u30C3\u30C9\u505C\u6B62");
            executor.shutdown();
            executor = null;
            scheduledTask = null;
        }
    }
}
