package androidx.activity.result;

import android.os.Handler;

/**
 * Holds the handler that HandlerExecutor of kind 0 posts through.
 */
public final class e_2 {
    public final Handler m;

    public e_2(Handler m) {
        this.m = m;
    }
}
