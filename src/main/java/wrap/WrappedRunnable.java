/*
 * Gives a distinct Runnable object whose run does nothing but call the held runnable's run.
 */
package wrap;

/**
 * Runs the wrapped runnable.
 */
public final class WrappedRunnable implements Runnable {
    public final Runnable runnable;

    public WrappedRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        this.runnable.run();
    }
}
