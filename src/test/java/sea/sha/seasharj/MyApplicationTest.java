/*
 * Checks that the push token request made at application start fails under Robolectric, and that
 * the failure is logged under the FCM tag only when the main looper runs.
 */
package sea.sha.seasharj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

@RunWith(AppTestRunner.class)
public class MyApplicationTest {
    @Test
    public void tokenFailureReachesTheCallbackOnTheMainLooper() throws InterruptedException {
        // Polls up to 200 times, 50 ms apart, which is about 10 seconds. The emptiness check after
        // each sleep and before idling shows that no other thread logged while the test waited.
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag("FCM").isEmpty(); i++) {
            Thread.sleep(50);
            // Only the main looper runs the callback
            assertTrue(ShadowLog.getLogsForTag("FCM").isEmpty());
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("FCM").get(0);
        assertTrue(item.throwable.getMessage(), item.throwable.getMessage().contains("MISSING_INSTANCEID_SERVICE"));
    }
}
