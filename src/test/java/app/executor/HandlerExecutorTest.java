/*
 * Checks where HandlerExecutor sends a runnable, both for its default constructor and for the
 * argument shapes used here. A post is seen in one of two ways: by idling the real main looper
 * under Robolectric, or through a Handler subclass that records each message's callback instead of
 * queuing it.
 */
package app.executor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.activity.result.HandlerHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;

import sea.sha.seasharj.AppTestRunner;

@RunWith(AppTestRunner.class)
public class HandlerExecutorTest {
    final List<String> ran = new ArrayList<>();
    final Runnable task = () -> ran.add("task");

    static class RecordingHandler extends Handler {
        final List<Runnable> posted = new ArrayList<>();

        RecordingHandler() {
            super(Looper.getMainLooper());
        }

        /**
         * Handler.post ends in sendMessageAtTime, so overriding it captures the posted runnable as
         * the message callback and nothing ever runs.
         */
        @Override
        public boolean sendMessageAtTime(Message message, long uptimeMillis) {
            return posted.add(message.getCallback());
        }
    }

    @Test
    public void defaultPostsToTheMainLooper() {
        new HandlerExecutor().execute(task);
        // Nothing has run before the main looper is idled, so execute posts the task rather than
        // running it inline.
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("task"), ran);
    }

    @Test
    public void kindPicksTheTarget() {
        List<Runnable> handedOn = new ArrayList<>();
        // With kind 1 and an Executor, the task goes to that executor inside a different object,
        // and running that object still runs the task.
        new HandlerExecutor(1, (Executor) handedOn::add).execute(task);
        assertNotSame(task, handedOn.get(0));
        handedOn.get(0).run();
        assertEquals(List.of("task"), ran);

        RecordingHandler held = new RecordingHandler();
        // With kind 0, the task is posted through the holder's handler, and the task itself, not a
        // wrapper, becomes the message callback.
        new HandlerExecutor(0, new HandlerHolder(held)).execute(task);
        assertEquals(List.of(task), held.posted);

        RecordingHandler direct = new RecordingHandler();
        // With a Handler argument and kind 5, the task is posted straight to that handler.
        new HandlerExecutor(5, direct).execute(task);
        assertEquals(List.of(task), direct.posted);
    }
}
