package sea.sha.seasharj;

import callbacks.CompleteCallback;

import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import app.executor.HandlerExecutor;

import io.github.inflationx.viewpump.ViewPump;

public final class MyApplication extends Application {
    public static final int defaultFlag;

    static {
        defaultFlag = 0;
    }

    /**
     * Order matters: the font interceptor has to be installed before any layout is inflated.
     */
    @Override
    public final void onCreate() {
        super.onCreate();

        CalligraphyConfig calligraphyConfig = new CalligraphyConfig.Builder().setDefaultFontPath("fonts/font_farsi.ttf").build();
        // One interceptor, which applies the default Farsi font to inflated text views; reflection
        // and custom view creation are on.
        ViewPump.init(ViewPump.builder().addInterceptor(new CalligraphyInterceptor(calligraphyConfig))
                .setPrivateFactoryInjectionEnabled(true).setCustomViewInflationEnabled(true).build());

        FirebaseMessaging instance;
        // getInstance is taken under the class lock so that concurrent first calls share one
        // instance.
        synchronized (FirebaseMessaging.class) {
            instance = FirebaseMessaging.getInstance();
        }

        // Start an asynchronous messaging task and attach a completion callback on the main thread
        Task<String> task = instance.getToken();
        CompleteCallback callback = new CompleteCallback(19);
        HandlerExecutor mainExecutor = new HandlerExecutor();
        // A task that already finished still runs the callback on the main thread.
        task.addOnCompleteListener(mainExecutor, callback);
    }
}
