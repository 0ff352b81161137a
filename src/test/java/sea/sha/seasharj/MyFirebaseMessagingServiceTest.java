/*
 * Feeds built RemoteMessages to the messaging service and checks what follows: the stored link,
 * the worker run for data messages, and the posted notification with its channel, large icon and
 * tap intent. Background work runs on other threads, so the checks go through await, which idles
 * the main looper between polls.
 */
package sea.sha.seasharj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    final MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    final NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Builds a message from raw bundle keys. The gcm.n keys give the notification's title, body
     * and optional image, and link is added as data only when it is non-null.
     */
    static RemoteMessage message(String link, String title, String image) {
        Bundle bundle = new Bundle();
        if (link != null) bundle.putString("link", link);
        bundle.putString("gcm.notification.e", "1");
        bundle.putString("gcm.n.title", title);
        bundle.putString("gcm.n.body", "Body of " + title);
        if (image != null) bundle.putString("gcm.n.image", image);
        return new RemoteMessage(bundle);
    }

    /** Runs the main looper until the condition holds; the work of Glide, WorkManager and Firebase runs on their own threads. */
    static <T> T await(Supplier<T> condition) throws InterruptedException {
        // Tries up to 200 rounds 50 ms apart, about 10 seconds. A value counts once it is non-null
        // and not Boolean.FALSE, so a supplier may return either an object or a boolean.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Looks up work tagged with the worker's class name and blocks on the future; any exception
     * becomes a test failure.
     */
    List<WorkInfo> work() {
        try {
            return WorkManager.getInstance(service).getWorkInfosByTag(MyWorker.class.getName()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until notification id 0 carries the given title, because a later message reuses that
     * id and replaces the earlier notification.
     */
    Notification notification(String title) throws InterruptedException {
        return await(() -> {
            Notification posted = shadowOf(notifications).getNotification(0);
            return posted != null && title.equals(posted.extras.getString(Notification.EXTRA_TITLE)) ? posted : null;
        });
    }

    @Test
    public void dataMessageKeepsLinkRunsWorkerAndNotifies() throws InterruptedException {
        service.onMessageReceived(message("https://app.storefront.example/p/1", "Sale", null));
        // The data payload's link is kept in a static field that is already set when
        // onMessageReceived returns.
        assertEquals("https://app.storefront.example/p/1", MyFirebaseMessagingService.link);
        // Waits until exactly one work item has reached a finished state, then checks that it
        // succeeded with empty output.
        WorkInfo info = await(() -> work().size() == 1 && work().get(0).getState().isFinished() ? work().get(0) : null);
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        assertEquals(0, info.getOutputData().size());

        // The image fails to load: the notification still comes, without a large icon
        Notification posted = notification("Sale");
        assertEquals("Body of Sale", posted.extras.getString(Notification.EXTRA_TEXT));
        assertNull(posted.getLargeIcon());
        // Tapping the notification opens the message's link with ACTION_VIEW.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("https://app.storefront.example/p/1", tap.getDataString());
        assertNotNull(notifications.getNotificationChannel("app_notification"));
    }

    @Test
    public void imageBecomesLargeIconAndTapOpensSplashWithoutLink() throws Exception {
        // When a message has no link, a stale stored link is overwritten with an empty string.
        MyFirebaseMessagingService.link = "https://app.storefront.example/old";
        service.onMessageReceived(message(null, "First", null));
        assertEquals("", MyFirebaseMessagingService.link);
        // Waiting for the first notification here keeps it from being mistaken for the second one
        // below.
        notification("First");

        // An 8x8 PNG written to a temp file gives a file URI image that loads without a network.
        File image = File.createTempFile("image", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        service.onMessageReceived(message(null, "Second", "file://" + image.getAbsolutePath()));
        Notification posted = notification("Second");
        assertNotNull(posted.getLargeIcon());
        // The second notification replaced the first, so only one is posted.
        assertEquals(1, shadowOf(notifications).size());
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        // Without a link, tapping opens SplashActivity instead.
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        // No data payload: no work was enqueued
        assertTrue(work().isEmpty());
    }
}
