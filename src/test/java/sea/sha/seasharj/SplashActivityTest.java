/*
 * Checks SplashActivity's start-up: the fonts on its text views, the delayed move to MainActivity
 * when online, and the bottom retry dialog while offline. Network state is faked through the
 * shadow ConnectivityManager's active network info, where null means no network.
 */
package sea.sha.seasharj;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import sea.sha.rj.R;

@RunWith(AppTestRunner.class)
public class SplashActivityTest {
    static void network(Integer type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Reads the family name Robolectric recorded for the view's typeface; the tests match its end
     * against a font asset path.
     */
    static String font(TextView view) {
        Typeface typeface = view.getTypeface();
        return shadowOf(typeface).getFontDescription().familyName;
    }

    @Test
    public void onlineOpensMainActivityAfterDelay() {
        network(ConnectivityManager.TYPE_WIFI);
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(splash.getSupportActionBar().isShowing());
        assertTrue(font(splash.findViewById(R.id.textView1)).endsWith("fonts/font2.ttf"));
        assertTrue(font(splash.findViewById(R.id.textView2)).endsWith("fonts/font2.ttf"));
        // Setup itself moves the clock on a little: the delay counts from the splash's start
        ShadowLooper.idleMainLooper(start + 1499 - SystemClock.uptimeMillis(), MILLISECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        // Once MainActivity is started, the splash finishes itself.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineDialogRetriesUntilOnline() {
        network(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Neither back nor a touch outside closes the dialog, so retry is the only way out of it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        TextView retry = dialog.findViewById(R.id.tv_yes);
        // Inflated text views get the app's default font
        assertTrue(font(retry).endsWith("fonts/font_farsi.ttf"));

        // A network that is neither Wi-Fi nor mobile still counts as offline
        network(ConnectivityManager.TYPE_ETHERNET);
        // Retry while still offline dismisses the dialog and shows a new one instead of reshowing
        // the old one.
        retry.performClick();
        assertFalse(dialog.isShowing());
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());

        network(ConnectivityManager.TYPE_MOBILE);
        // Retry while online closes the dialog without opening another, and the same 1500 ms delay
        // then leads to MainActivity.
        again.findViewById(R.id.tv_yes).performClick();
        assertFalse(again.isShowing());
        assertSame(again, ShadowDialog.getLatestDialog());
        ShadowLooper.idleMainLooper(1500, MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
