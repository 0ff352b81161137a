/*
 * Drives MainActivity's WebChromeClient file chooser under Robolectric. Each test shows the
 * chooser, reads the activity it starts for result with request code 1, and feeds results back
 * through onActivityResult. Answers reach the page through a ValueCallback that records each call,
 * so the tests can count how often the page was answered and with what.
 */
package sea.sha.seasharj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

@RunWith(AppTestRunner.class)
public class FileChooserClientTest {
    /**
     * Minimal params for a single-file open request with no accept types, no capture and no title.
     */
    static final WebChromeClient.FileChooserParams PARAMS = new WebChromeClient.FileChooserParams() {
        public int getMode() { return MODE_OPEN; }
        public String[] getAcceptTypes() { return new String[0]; }
        public boolean isCaptureEnabled() { return false; }
        public CharSequence getTitle() { return null; }
        public String getFilenameHint() { return null; }
        public Intent createIntent() { return null; }
    };

    /**
     * setup takes the activity through create, start and resume, so webView and its chrome client
     * exist before any test body runs.
     */
    final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    final List<Uri[]> answers = new ArrayList<>();
    final ValueCallback<Uri[]> page = answers::add;

    /**
     * Requires the client to claim the request, takes the next activity started for result, checks
     * its request code is 1, and returns its intent.
     */
    Intent showChooser(ValueCallback<Uri[]> callback) {
        WebChromeClient client = shadowOf(main.webView).getWebChromeClient();
        assertTrue(client.onShowFileChooser(main.webView, callback, PARAMS));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        return started.intent;
    }

    @Test
    public void pickedFileGoesBackToThePageOnce() {
        List<Uri[]> earlier = new ArrayList<>();
        Intent chooser = showChooser(earlier::add);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("\u0627\u0646\u062a\u062e\u0627\u0628 \u0639\u06a9\u0633", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The wrapped content intent asks for any openable file of any MIME type.
        Intent content = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertTrue(content.hasCategory(Intent.CATEGORY_OPENABLE));
        assertEquals("*/*", content.getType());
        // With no camera app the camera intent is still offered, without an output file
        Parcelable[] initial = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ((Intent) initial[0]).getAction());

        // A second chooser answers the pending one with null first
        showChooser(page);
        assertEquals(1, earlier.size());
        assertNull(earlier.get(0));

        // The picked intent's data becomes a one-element array for the page, and the pending
        // callback is cleared once it has been answered.
        main.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertArrayEquals(new Uri[]{Uri.parse("content://media/1")}, answers.get(0));
        assertNull(main.filePathCallback);
        // A later result finds no pending callback, so the page is still answered only once.
        main.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/2")));
        assertEquals(1, answers.size());
    }

    @Test
    public void cameraPhotoPathGoesBackWhenNoIntentReturns() {
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        // Registering an activity that handles ACTION_IMAGE_CAPTURE in the default category makes
        // a camera resolvable, and the activity then prepares an output file for it.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(camera, filter);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();

        Intent chooser = showChooser(page);
        Intent capture = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        // photoPath holds a file: URI string whose path matches the capture intent's EXTRA_OUTPUT.
        assertTrue(main.photoPath.startsWith("file:/"));
        assertEquals(Uri.parse(main.photoPath).getPath(), ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());

        // A successful result with no intent, which is what a camera returns after writing to
        // EXTRA_OUTPUT, answers the page with the stored photo path.
        main.onActivityResult(1, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{Uri.parse(main.photoPath)}, answers.get(0));
    }

    @Test
    public void cancelOrOtherRequestAnswersNull() {
        showChooser(page);
        // A cancelled result answers null even when the intent carries data.
        main.onActivityResult(1, Activity.RESULT_CANCELED, new Intent().setData(Uri.parse("content://media/1")));
        showChooser(page);
        // A different request code also answers null and clears the callback, so both pending
        // callbacks received null.
        main.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertEquals(2, answers.size());
        assertNull(answers.get(0));
        assertNull(answers.get(1));
        assertNull(main.filePathCallback);
    }
}
