/*
 * Handles incoming push messages in two independent steps: a message with a data payload has its
 * optional "link" entry stored in the shared companion field and a one-time MyWorker job enqueued,
 * and a message with a notification payload has its title and body stored and its image loaded by
 * Glide, whose outcome goes to BitmapCallback. show_notification builds the notification itself
 * from the values passed to it, opening either SplashActivity or the link, and registers the
 * channel before posting.
 */
package sea.sha.seasharj

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.Collections
import app.ui.BitmapCallback
import sea.sha.rj.R

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Reset first so that a message with no "link" entry does not reuse the link left by an
        // earlier message.
        link = ""
        if (remoteMessage.data.isNotEmpty()) {
            if (remoteMessage.data.containsKey("link")) {
                // The containsKey check above means the null default is never used here; the
                // stored value is the data entry itself.
                link =
                    remoteMessage.data.getOrDefault("link", null).toString()
            }

            // The job is enqueued for every data message, with or without a link. Reading result
            // only fetches the operation's future and does not wait for it.
            val msg: WorkRequest =
                OneTimeWorkRequestBuilder<MyWorker>().build()
            WorkManager.getInstance(this).enqueue(Collections.singletonList(msg)).result
        }
        val notification = remoteMessage.notification
        if (notification != null) {
            // Kept in shared companion fields; BitmapCallback copies them when it is made and
            // hands them to show_notification, so a later message cannot change this one's.
            title = notification.title.orEmpty()
            body = notification.body.orEmpty()
            val bitmapUri = notification.imageUrl.toString()
            // submit() loads the bitmap asynchronously, so this method returns before the image is
            // ready and the listener receives the result later.
            Glide.with(this).asBitmap().load(bitmapUri)
                .listener(BitmapCallback(this@MyFirebaseMessagingService))
                .submit()
        }
    }


    companion object {
        /**
         * JvmField exposes these as plain static fields to Java callers.
         */
        @JvmField
        var title = ""
        @JvmField
        var body = ""
        @JvmField
        var link = ""

        @JvmStatic
        fun show_notification(myFirebaseMessagingService: MyFirebaseMessagingService, bmp: Bitmap?, title: String, body: String, link: String) {
            val intent: Intent
            // An empty link opens the app at SplashActivity; any other value is parsed as a URI
            // and opened with ACTION_VIEW.
            if (link == "" || link == null) {
                intent = Intent(myFirebaseMessagingService, SplashActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            } else {
                intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                )
            }

            // FLAG_IMMUTABLE sets the mutability that newer Android versions require, and
            // FLAG_ONE_SHOT lets the intent be used only once.
            val pendingIntent = PendingIntent.getActivity(
                myFirebaseMessagingService,
                0 /* Request code */,
                intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )


            // The same id is passed to the builder and to the channel created below; a
            // notification posted to an unregistered channel is not shown on Oreo and later.
            val channelId = "app_notification"
            val defaultSoundUri: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder = NotificationCompat.Builder(
                myFirebaseMessagingService,
                channelId
            )
                .setSmallIcon(R.drawable.applogo)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setLargeIcon(bmp)
                .setContentIntent(pendingIntent)
            val notificationManager =
                myFirebaseMessagingService.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists changes nothing but its name, so
                // repeating this for each message is harmless.
                val channel = NotificationChannel(
                    channelId,
                    "Mall Tool App",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationManager.createNotificationChannel(channel)
            }
            // The fixed id 0 makes each new notification replace the one before it.
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
        }
    }

}
