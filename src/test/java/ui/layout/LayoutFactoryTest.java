/*
 * Checks LayoutFactory built over a Factory2 stub that returns given and over a
 * CompatLayoutInflater on the application. When the stub gives nothing, a fully qualified name is
 * created with the context passed in and a bare name is not. Nothing is created when ViewPump's
 * custom view inflation is off.
 */
package ui.layout;

import static org.junit.Assert.*;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import io.github.inflationx.viewpump.ViewPump;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import sea.sha.rj.R;
import sea.sha.seasharj.AppTestRunner;

@RunWith(AppTestRunner.class)
public class LayoutFactoryTest {
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * A themed wrapper that differs from the application context, so the test can tell which
     * context the new view received.
     */
    final Context viewContext = new ContextThemeWrapper(app, R.style.AppTheme);
    final CompatLayoutInflater inflater = new CompatLayoutInflater(LayoutInflater.from(app), app);
    View given;
    final LayoutFactory factory = new LayoutFactory(new LayoutInflater.Factory2() {
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) { return given; }
        public View onCreateView(String name, Context context, AttributeSet attrs) { return given; }
    }, inflater);

    @Test
    public void createsDottedNamesWithTheViewsContext() {
        View view = factory.onCreateView(null, "android.widget.TextView", viewContext, null);
        assertTrue(view instanceof TextView);
        assertSame(viewContext, view.getContext());
        // A name without a dot gets no view from the fallback, so null comes back.
        assertNull(factory.onCreateView(null, "TextView", viewContext, null));
    }

    @Test
    public void returnsTheWrappedFactorysView() {
        given = new View(app);
        // A view from the wrapped factory is returned as it is, without a new one being created.
        assertSame(given, factory.onCreateView(null, "android.widget.TextView", viewContext, null));
    }

    @Test
    public void createsNothingWhenCustomViewCreationIsOff() {
        // Switches ViewPump's custom view inflation off through its global configuration.
        ViewPump.init(ViewPump.builder().setCustomViewInflationEnabled(false).build());
        assertNull(factory.onCreateView(null, "android.widget.TextView", viewContext, null));
    }
}
