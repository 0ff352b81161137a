/*
 * WorkManager worker whose doWork does nothing and always reports success; its constructor only
 * passes its arguments on to Worker.
 */
package sea.sha.seasharj;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import checks.NullChecks;

import androidx.work.ListenableWorker.Result;

public final class MyWorker extends Worker {
    @Override
    public final Result doWork() {
        return Result.success();
    }

    public MyWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        NullChecks.requireParam(context, "appContext");
        NullChecks.requireParam(workerParams, "workerParams");
    }
}
