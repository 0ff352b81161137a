/*
 * Runs the app once under AppTestRunner, the way a launcher would. It resolves the launch intent
 * from the package manager and builds that activity, then advances the main looper past the splash
 * delay. If an activity was started, it builds MainActivity from that intent and prints the URL
 * its WebView loaded.
 */
package sea.sha.seasharj;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import sea.sha.rj.R;

/**
 * Starts the app in its host here, Robolectric, as a launcher would, and prints what the screens show.
 * Run by the README's start command; not part of the test run.
 */
@RunWith(AppTestRunner.class)
public class Start {
    public static void main(String[] args) {
        // Hands this class to JUnitCore so its single test runs under AppTestRunner;
        // JUnitCore.main exits the JVM when it is done.
        JUnitCore.main(Start.class.getName());
    }

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch activity class is loaded by name and checked with asSubclass, so a component
        // that is not an Activity fails with ClassCastException.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Splash: " + ((TextView) splash.findViewById(R.id.textView1)).getText()
                + " / " + ((TextView) splash.findViewById(R.id.textView2)).getText());
        // 1500 ms covers the splash delay; with no network nothing is started and the method
        // returns early.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            System.out.println("No activity opened (no network)");
            return;
        }
        System.out.println("Opened: " + next.getComponent().getClassName() + "; splash finished: " + splash.isFinishing());
        // MainActivity is built here from the captured intent, since Robolectric only records the
        // started intent and does not launch it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("Web view loads: " + Shadows.shadowOf(main.webView).getLastLoadedUrl());
    }
}
