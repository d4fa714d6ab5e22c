/*
 * Wraps Thread.sleep so that callers, such as polling loops, need not handle InterruptedException.
 */
package xyz.elnevia.commons.utils;

public final class ThreadUtils {

    /**
     * Sleeps, ending early without an exception when the thread is interrupted.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Catching the exception clears the thread's interrupt flag, so it is set again for
            // code further up the stack to see.
            Thread.currentThread().interrupt();
        }
    }
}
