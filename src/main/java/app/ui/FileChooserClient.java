/*
 * Answers a web page's file-input request by opening a system chooser that offers any openable
 * file. It also offers a camera capture when a camera app exists and a temporary image file can be
 * created. The page's callback is kept in MainActivity.filePathCallback, and
 * MainActivity.onActivityResult later returns the pick or the photo through it, matched by the
 * activity's requestCode.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import checks.NullChecks;

import java.io.File;
import java.io.IOException;

import sea.sha.seasharj.MainActivity;

public final class FileChooserClient extends WebChromeClient {
    public final MainActivity activity;

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, FileChooserParams fileChooserParams) {
        NullChecks.requireParam(webView, "webView");
        NullChecks.requireParam(filePathCallback, "filePathCallback");
        NullChecks.requireParam(fileChooserParams, "fileChooserParams");
        MainActivity activity = this.activity;
        // A callback left from an earlier chooser is answered with null before the new one
        // replaces it, so the earlier request does not stay pending.
        if (activity.filePathCallback != null) {
            ValueCallback valueCallback = activity.filePathCallback;
            NullChecks.requireNonNull(valueCallback);
            valueCallback.onReceiveValue(null);
        }
        activity.filePathCallback = filePathCallback;
        File file = null;
        Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        Intent cameraIntent = takePictureIntent;
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                file = MainActivity.createImageFile(activity);
                takePictureIntent.putExtra("PhotoPath", activity.photoPath);
            } catch (IOException ignored) {
            }
            // If no file could be created, the camera option is dropped rather than offered
            // without a file to write to.
            if (file != null) {
                // The file: prefix lets onActivityResult parse photoPath straight into a Uri when
                // a camera result comes back with no intent.
                activity.photoPath = "file:" + file.getAbsolutePath();
                takePictureIntent.putExtra("output", Uri.fromFile(file));
            } else {
                Intent intent = null;
                cameraIntent = intent;
            }
        }
        Intent intent2 = new Intent("android.intent.action.GET_CONTENT");
        intent2.addCategory("android.intent.category.OPENABLE");
        intent2.setType("*/*");
        // With no camera intent, an empty array still goes into INITIAL_INTENTS, so the chooser
        // shows only the GET_CONTENT targets.
        Intent[] intentArray = cameraIntent != null ? new Intent[]{cameraIntent} : new Intent[0];

        Intent chooserIntent = new Intent("android.intent.action.CHOOSER");
        chooserIntent.putExtra("android.intent.extra.INTENT", intent2);
        chooserIntent.putExtra("android.intent.extra.TITLE", "\u0627\u0646\u062a\u062e\u0627\u0628 \u0639\u06a9\u0633");
        chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) intentArray);
        activity.startActivityForResult(chooserIntent, activity.requestCode);
        // Returning true tells WebView that this client has taken over the callback and will
        // answer it.
        return true;
    }

    public FileChooserClient(MainActivity activity2) {
        this.activity = activity2;
    }
}
