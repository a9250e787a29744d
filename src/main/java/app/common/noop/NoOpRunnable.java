/*
 * Shared stateless Runnable whose run does nothing, usable wherever a Runnable is required.
 */
package app.common.noop;

public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    private NoOpRunnable() {
    }

    @Override // java.lang.Runnable
    public final void run() {
    }
}
