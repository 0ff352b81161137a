/*
 * Runs each submitted Runnable by forwarding it to a target chosen by the kind code. Kind 0 posts
 * to the handler inside a HandlerHolder, kind 1 hands a WrappedRunnable to another Executor, and
 * any other kind posts straight to a Handler. The no-argument constructor uses kind 2 with a
 * LooperHandler on the main looper.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.HandlerHolder;

import java.util.concurrent.Executor;

import wrap.WrappedRunnable;

import looper.LooperHandler;

public final class HandlerExecutor implements Executor {
    public final int kind;
    public final Object target;

    public HandlerExecutor() {
        this.kind = 2;
        this.target = new LooperHandler(Looper.getMainLooper());
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                ((HandlerHolder) this.target).handler.post(runnable);
                break;
            case 1:
                ((Executor) this.target).execute(new WrappedRunnable(runnable));
                break;
            default:
                ((Handler) this.target).post(runnable);
                break;
        }
    }

    /**
     * kind and obj must agree, because a target of the wrong type fails with a ClassCastException
     * only when execute() is called.
     */
    public HandlerExecutor(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
