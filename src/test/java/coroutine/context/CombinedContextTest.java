/*
 * Checks CombinedContext for lookup by key, rendering, key removal and equality that ignores
 * order. The constructor takes the newest element first and the rest second, so abc renders as a,
 * then the unconfined dispatcher, then c.
 */
package coroutine.context;

import static org.junit.Assert.*;

import kotlin.coroutines.ContinuationInterceptor;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.NonCancellable;

import org.junit.Test;

public class CombinedContextTest {
    final CoroutineName a = new CoroutineName("a");
    final Object b = Dispatchers.getUnconfined();
    final NonCancellable c = NonCancellable.INSTANCE;
    final CombinedContext ab = new CombinedContext(Dispatchers.getUnconfined(), a);
    final CombinedContext abc = new CombinedContext(c, ab);

    @Test
    public void getFindsEachElementByKey() {
        assertSame(a, abc.get(CoroutineName.Key));
        assertSame(b, abc.get(ContinuationInterceptor.Key));
        assertSame(c, abc.get(Job.Key));
        // ab holds no Job element, so the lookup misses and returns null.
        assertNull(ab.get(Job.Key));
    }

    @Test
    public void foldAndToStringGoLeftToRight() {
        assertEquals("[CoroutineName(a), Dispatchers.Unconfined, NonCancellable]", abc.toString());
    }

    @Test
    public void minusKey() {
        // Removing a key that is not present gives back the same instance.
        assertSame(abc, abc.minusKey(CoroutineExceptionHandler.Key));
        // Removing one element from a two-element context leaves the remaining element on its own,
        // not a one-element chain.
        assertSame(b, ab.minusKey(CoroutineName.Key));
        // Removing the middle element rebuilds the chain from the other two, so the result is
        // compared by equals.
        assertEquals(new CombinedContext(c, a), abc.minusKey(ContinuationInterceptor.Key));
        // Removing the outermost element returns the inner context instance unchanged.
        assertSame(ab, abc.minusKey(Job.Key));
    }

    @Test
    public void equalsIgnoresOrder() {
        CombinedContext cba = new CombinedContext(a, new CombinedContext(Dispatchers.getUnconfined(), c));
        // The same elements nested in another order compare equal and share a hash code.
        assertEquals(abc, cba);
        assertEquals(abc.hashCode(), cba.hashCode());
        assertNotEquals(abc, new CombinedContext(c, new CombinedContext(Dispatchers.getUnconfined(), new CoroutineName("z"))));
        // A context holding only some of the elements is not equal.
        assertNotEquals(abc, ab);
    }
}
