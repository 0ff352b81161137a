/*
 * Listens for a Glide bitmap load and hands the outcome to
 * MyFirebaseMessagingService.show_notification, together with a title, body and link. Those three
 * strings are read from the service's static fields when this listener is constructed, not when
 * the load finishes. If the static fields change while the image loads, the notification still
 * shows the values captured at construction.
 */
package app.ui;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import sea.sha.seasharj.MyFirebaseMessagingService;

public final class BitmapCallback implements RequestListener<Bitmap> {
    public final MyFirebaseMessagingService service;
    private final String title = MyFirebaseMessagingService.title;
    private final String body = MyFirebaseMessagingService.body;
    private final String link = MyFirebaseMessagingService.link;

    /**
     * A loaded bitmap and a load failure both go to show_notification, the failure as null.
     */
    @Override
    public final boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        MyFirebaseMessagingService.show_notification(this.service, bitmap, this.title, this.body, this.link);
        // Returning false lets Glide still deliver the bitmap to its target as usual, so this
        // listener only observes the result.
        return false;
    }

    public BitmapCallback(MyFirebaseMessagingService service2) {
        this.service = service2;
    }

    @Override
    public final boolean onLoadFailed(GlideException it, Object model, Target<Bitmap> target, boolean isFirstResource) {
        MyFirebaseMessagingService.show_notification(this.service, null, this.title, this.body, this.link);
        // As with success, returning false leaves Glide's normal failure handling in place.
        return false;
    }
}
