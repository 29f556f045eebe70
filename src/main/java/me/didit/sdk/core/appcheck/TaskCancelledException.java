/*
 * Package-private failure that await resumes with when a Play Integrity task is cancelled.
 */
package me.didit.sdk.core.appcheck;

final class TaskCancelledException extends Exception {
    public TaskCancelledException() {
        super("Play Integrity task cancelled");
    }
}
