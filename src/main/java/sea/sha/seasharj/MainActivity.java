/*
 * Hosts a full-screen WebView that loads a fixed site with JavaScript and DOM storage on, the
 * action bar hidden and long clicks swallowed. On Android 13 and newer it also asks for
 * notification permission. File inputs on the page go through FileChooserClient, which stores the
 * page's callback in filePathCallback and, for camera captures, a file: path in photoPath.
 * onActivityResult turns the chosen data or that photo path into a Uri array and answers the
 * callback once. The back button steps back through WebView history before leaving the activity.
 */
package sea.sha.seasharj;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import checks.NullChecks;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.ui.ConsumeLongClick;
import app.ui.FileChooserClient;

import sea.sha.rj.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public final class MainActivity extends AppCompatActivity {
    public String photoPath;
    /**
     * Request code that FileChooserClient passes to startActivityForResult; a result with another
     * code completes the pending callback with null.
     */
    public final int requestCode = 1;
    /**
     * Non-null only while a chooser is open; onActivityResult clears it after answering.
     */
    public ValueCallback filePathCallback;
    public WebView webView;
    public static final int defaultFlag;

    static {

        defaultFlag = 0;
    }

    /**
     * Creates an empty .jpg in the public Pictures directory whose name starts with img_, then the
     * current yyyyMMdd_HHmmss time and an underscore, followed by the unique part createTempFile
     * adds. An IOException goes to the caller, which then drops the camera option.
     */
    public static final File createImageFile(MainActivity instance) throws IOException {

        StringBuilder stringBuilder = new StringBuilder();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String format = simpleDateFormat.format(new Date());
        NullChecks.requireValue(format, "SimpleDateFormat(\"yyyyMMdd_HHmmss\").format(Date())");
        File storageDir;
        String imageFileName = stringBuilder.append("img_").append(format).append("_").toString();
        storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        NullChecks.requireValue(storageDir, "getExternalStoragePublic\u2026nment.DIRECTORY_PICTURES)");
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    @Override
    public final void attachBaseContext(Context context) {
        NullChecks.requireParam(context, "newBase");
        // The context has to be wrapped here, before it becomes the base, so the font interceptor
        // set up in MyApplication reaches views this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout is replaced at the end of onCreate by the WebView built below.
        super.setContentView(R.layout.activity_main);

        ActionBar actionBar = getSupportActionBar();
        NullChecks.requireNonNull(actionBar);
        actionBar.hide();

        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 101);
            }
        }

        this.webView = new WebView(this);
        WebSettings item = this.webView.getSettings();
        NullChecks.requireValue(item, "mWebview!!.settings");
        item.setJavaScriptEnabled(true);
        // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so every load goes to the network.
        item.setCacheMode(2);
        item.setTextSize(WebSettings.TextSize.NORMAL);
        item.setSupportZoom(false);
        item.setDomStorageEnabled(true);
        item.setAllowContentAccess(true);
        item.setAllowFileAccess(true);
        item.setAllowUniversalAccessFromFileURLs(false);
        item.setAllowFileAccessFromFileURLs(false);
        item.setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.setWebChromeClient(new FileChooserClient(this));
        this.webView.loadUrl("https://app.storefront.example");
        WebView it = this.webView;
        NullChecks.requireNonNull(it);
        // Long presses are consumed by ConsumeLongClick, so the WebView does not start its own
        // long-press handling.
        it.setOnLongClickListener(new ConsumeLongClick());
        WebView it2 = this.webView;
        NullChecks.requireNonNull(it2);
        it2.setLongClickable(false);
        View view = this.webView;
        setContentView(view);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri[] uArr;
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK. A cancel or another request code leaves a null array, which
        // still answers and clears the callback so the page can open the chooser again.
        if (resultCode != -1 || requestCode != this.requestCode) {
            uArr = null;
        } else if (this.filePathCallback == null) {
            // On success with no pending callback there is nothing to answer.
            return;
        } else {
            // With no intent back, the result is taken to be the camera photo. For example, a
            // photoPath of file:/…/img_…jpg parses to a file Uri, and that Uri becomes the only
            // element of the array.
            if (intent == null) {
                if (this.photoPath != null) {
                    uArr = new Uri[]{Uri.parse(this.photoPath)};
                } else {
                    uArr = null;
                }
            } else {
                String dataString = intent.getDataString();
                if (dataString != null) {
                    uArr = new Uri[]{Uri.parse(dataString)};
                } else {
                    uArr = null;
                }
            }
        }
        ValueCallback valueCallback = this.filePathCallback;
        NullChecks.requireNonNull(valueCallback);
        valueCallback.onReceiveValue(uArr);
        // Cleared so that FileChooserClient does not answer this finished request again with null.
        this.filePathCallback = null;
    }

    @Override
    public final void onBackPressed() {
        WebView it = this.webView;
        NullChecks.requireNonNull(it);
        if (it.canGoBack()) {
            WebView it2 = this.webView;
            NullChecks.requireNonNull(it2);
            it2.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        NullChecks.requireParam(event, "event");
        // Multi-touch events are consumed here
        if (event.getPointerCount() > 1) {
            System.out.println("Multitouch detected!");
            // Activity.onTouchEvent only receives touches that no view consumed, so this catches
            // multi-touch gestures the WebView left unhandled.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
