/*
 * Forwards activity lifecycle callbacks to an EventRecorder as START, RESUME, PAUSE and STOP
 * events, and drives a SessionTimeout alongside them. A pause schedules a task on the timeout's
 * executor 5000 ms later, but only when the timeout is enabled and not already paused. The next
 * resume clears the shared paused flag and cancels that task if it is still pending.
 */
package com.google.android.gms;

import android.app.Activity;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

final class ActivityLifecycleForwarder extends ActivityLifecycleManager.LifecycleCallbacksAdapter {
    private final EventRecorder recorder;
    private final SessionTimeout sessionTimer;

    public ActivityLifecycleForwarder(EventRecorder recorder, SessionTimeout sessionTimer) {
        this.recorder = recorder;
        this.sessionTimer = sessionTimer;
    }

    public final void onActivityResumed(Activity activity) {
        this.recorder.record(activity, SessionEvent.LifecycleEvent.RESUME);
        SessionTimeout sessionTimeout = this.sessionTimer;
        sessionTimeout.paused = false;
        // getAndSet(null) takes the pending task and empties the slot in one step, so a later
        // pause can schedule again. cancel(false) lets a task that is already running finish.
        ScheduledFuture scheduledFuture = sessionTimeout.pendingTimeout.getAndSet(null);
        if (scheduledFuture != null) {
            scheduledFuture.cancel(false);
        }
    }

    public final void onActivityStarted(Activity activity) {
        this.recorder.record(activity, SessionEvent.LifecycleEvent.START);
    }

    public final void onActivityStopped(Activity activity) {
        this.recorder.record(activity, SessionEvent.LifecycleEvent.STOP);
    }

    public final void onActivityPaused(Activity activity) {
        this.recorder.record(activity, SessionEvent.LifecycleEvent.PAUSE);
        SessionTimeout sessionTimeout = this.sessionTimer;
        if (sessionTimeout.timeoutEnabled && !sessionTimeout.paused) {
            sessionTimeout.paused = true;
            try {
                sessionTimeout.pendingTimeout.compareAndSet(null, sessionTimeout.executor.schedule(new SessionTimeout$1(sessionTimeout), 5000L, TimeUnit.MILLISECONDS));
            } catch (RejectedExecutionException e) {
                // A rejected schedule is only logged and leaves paused true, so later pauses
                // schedule nothing until a resume clears the flag.
                Logger.logError();
            }
        }
    }

    public final void onActivityDestroyed(Activity activity) {
    }
}
