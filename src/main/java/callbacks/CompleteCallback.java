package callbacks;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion listener of the push token task: logs the token, or the failure.
 */
public final class CompleteCallback implements OnCompleteListener<String> {
    public final int kind;

    public CompleteCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task<String> task) {
        // getResult is read only after isSuccessful; on failure the exception goes to the log as
        // the throwable, which MyApplicationTest checks.
        if (task.isSuccessful()) {
            Log.d("FCM", "Token: " + task.getResult());
        } else {
            Log.w("FCM", "Fetching the token failed", task.getException());
        }
    }
}
