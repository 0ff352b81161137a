package sea.sha.seasharj;

import callbacks.CompleteCallback;

import android.app.Application;

import collections.Lists;

import com.google.firebase.messaging.FirebaseMessaging;

import base.IndexedRunnable;

import tasks.CompleteListenerEntry;
import tasks.MainExecutors;
import tasks.TaskImpl;
import tasks.TaskSource;

import component.MessagingComponent;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import java.util.ArrayList;

import app.executor.HandlerExecutor;

import inflation.InflationPump;

import core.CoreApp;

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

        InflationPump.companion.getClass();

        ArrayList list = new ArrayList();
        CalligraphyConfig calligraphyConfig = new CalligraphyConfig.Builder().setDefaultFontPath("fonts/font_farsi.ttf").build();
        list.add(new CalligraphyInterceptor(calligraphyConfig));
        // The list holds one interceptor, which applies the default Farsi font to inflated text
        // views.
        InflationPump.instance = new InflationPump(Lists.toList(list), true, true);

        MessagingComponent component = FirebaseMessaging.j;
        FirebaseMessaging instance;
        // getInstance is taken under the class lock so that concurrent first calls share one
        // instance.
        synchronized (FirebaseMessaging.class) {
            instance = FirebaseMessaging.getInstance(CoreApp.getDefault());
        }
        instance.getClass();

        // Start an asynchronous messaging task and attach a completion callback on the main thread
        TaskSource source = new TaskSource();
        IndexedRunnable request = new IndexedRunnable(instance, 7, source);
        instance.f.execute(request);
        TaskImpl task = source.task;
        CompleteCallback callback = new CompleteCallback(19);
        task.getClass();
        HandlerExecutor mainExecutor = MainExecutors.mainThread;
        CompleteListenerEntry entry = new CompleteListenerEntry(mainExecutor, callback);
        // The listener is added and then flushed, so a task that already finished still runs the
        // callback on the main thread.
        task.listeners.add(entry);
        task.flushIfComplete();
    }
}
