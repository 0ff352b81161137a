package androidx.activity.result;

import android.os.Handler;

/**
 * Holds the handler that HandlerExecutor of kind 0 posts through.
 */
public final class HandlerHolder {
    /**
     * Final: the handler a holder posts through is fixed when it is built.
     */
    public final Handler handler;

    public HandlerHolder(Handler handler) {
        this.handler = handler;
    }
}
