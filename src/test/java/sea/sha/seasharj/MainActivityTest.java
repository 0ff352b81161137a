/*
 * Checks MainActivity as Robolectric builds it: the action bar is hidden, the notification
 * permission is requested unless it is already granted, and the WebView is the content root with
 * its settings. It also covers how the activity handles a long press, multi-touch and back.
 */
package sea.sha.seasharj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(AppTestRunner.class)
public class MainActivityTest {
    @Test
    public void showsShopInFullScreenWebView() {
        // setup runs create through resume, so the permission request and the first page load have
        // already happened here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(main.getSupportActionBar().isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);
        assertEquals(101, request.requestCode);

        // The WebView is the first child of the content frame, that is, the view set as content.
        assertSame(main.webView, ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("https://app.storefront.example", shadowOf(main.webView).getLastLoadedUrl());
        WebSettings settings = main.webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertEquals(WebSettings.LOAD_NO_CACHE, settings.getCacheMode());
        assertFalse(settings.supportZoom());
        assertTrue(settings.getDomStorageEnabled());
        assertTrue(settings.getAllowContentAccess());
        assertTrue(settings.getAllowFileAccess());
        assertFalse(settings.getAllowUniversalAccessFromFileURLs());
        assertFalse(settings.getAllowFileAccessFromFileURLs());
        assertTrue(settings.getJavaScriptCanOpenWindowsAutomatically());

        // The long-click listener returns true, consuming the press, and long clicking is also
        // switched off on the view.
        assertTrue(shadowOf(main.webView).getOnLongClickListener().onLongClick(main.webView));
        assertFalse(main.webView.isLongClickable());
    }

    @Test
    public void grantedNotificationsAreNotRequested() {
        // With the permission granted beforehand, creating the activity makes no permission
        // request at all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void multiTouchIsConsumed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // Builds a second-pointer-down event: pointer index 1 is shifted into the action bits, and
        // two pointers with ids 0 and 1 are supplied.
        MotionEvent two = MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        // An event with two pointers is consumed, while a plain single-pointer down is left
        // unhandled.
        assertTrue(main.onTouchEvent(two));
        assertFalse(main.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0)));
    }

    @Test
    public void backWalksWebHistoryThenLeaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // While the WebView has history, back goes back one page and keeps the activity. Once
        // there is no history, back finishes the activity without calling goBack again.
        shadowOf(main.webView).setCanGoBack(true);
        main.onBackPressed();
        assertEquals(1, shadowOf(main.webView).getGoBackInvocations());
        assertFalse(main.isFinishing());
        shadowOf(main.webView).setCanGoBack(false);
        main.onBackPressed();
        assertEquals(1, shadowOf(main.webView).getGoBackInvocations());
        assertTrue(main.isFinishing());
    }
}
