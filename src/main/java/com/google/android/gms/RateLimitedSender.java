/*
 * Wraps a FileSender with backoff. A send is tried only once the backoff delay for the current
 * failure count has passed since the last failed attempt. A success resets the throttle state, and
 * a failure records the attempt time and raises the failure count by one.
 */
package com.google.android.gms;

import java.io.File;
import java.util.List;

final class RateLimitedSender implements FileSendingPolicy {
    private final FileSender sender;
    private final ThrottleState throttle;

    RateLimitedSender(FileSender sender, ThrottleState throttle) {
        this.sender = sender;
        this.throttle = throttle;
    }

    public final boolean send(List<File> files) {
        long nanos = System.nanoTime();
        ThrottleState throttleState = this.throttle;
        // delayFor is multiplied by 1,000,000 to compare with nanoTime, so 2000 becomes
        // 2,000,000,000 ns.
        long backoffDelayNanos = 1000000L * throttleState.policy.backoff.delayFor(throttleState.policy.failureCount);
        if (!(nanos - throttleState.lastAttemptNanos >= backoffDelayNanos)) {
            // While still inside the backoff window, the sender is not called and the files stay
            // unsent.
            return false;
        }
        if (this.sender.send(files)) {
            this.throttle.lastAttemptNanos = 0L;
            this.throttle.policy = new SendingPolicyConfig(this.throttle.policy.backoff, this.throttle.policy.batchSize);
            return true;
        }
        this.throttle.lastAttemptNanos = nanos;
        this.throttle.policy = new SendingPolicyConfig(this.throttle.policy.failureCount + 1, this.throttle.policy.backoff, this.throttle.policy.batchSize);
        return false;
    }
}
