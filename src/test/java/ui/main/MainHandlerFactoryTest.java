/*
 * Checks that MainHandlerFactory.createHandler returns a handler on the given looper whose
 * messages are marked asynchronous when sent, so sync barriers do not hold them back.
 */
package ui.main;

import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;

import sea.sha.seasharj.AppTestRunner;

@RunWith(AppTestRunner.class)
public class MainHandlerFactoryTest {
    @Test
    public void createsAsynchronousHandlerOnTheLooper() {
        Handler handler = MainHandlerFactory.createHandler(Looper.getMainLooper());
        assertSame(Looper.getMainLooper(), handler.getLooper());
        Message message = Message.obtain(handler, () -> { });
        handler.sendMessage(message);
        // The message was obtained without the flag, so the handler set it when the message was
        // sent.
        assertTrue(message.isAsynchronous());
    }
}
