package app.ui;

import android.graphics.Bitmap;

import loading.ResultListener;

import sea.sha.seasharj.MyFirebaseMessagingService;

import errors.LoadError;

public final class BitmapCallback implements ResultListener {
    public final MyFirebaseMessagingService service;

    /**
     * A loaded bitmap and a load failure both go to handleImage, the failure as null.
     */
    @Override
    public final void onResult(Object bitmap) {
        Bitmap bitmap2 = (Bitmap) bitmap;
        MyFirebaseMessagingService.handleImage(this.service, bitmap2);
    }

    public BitmapCallback(MyFirebaseMessagingService service2) {
        this.service = service2;
    }

    @Override
    public final void onError(LoadError it) {
        MyFirebaseMessagingService.handleImage(this.service, null);
    }
}
