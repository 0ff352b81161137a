/*
 * Checks that clearing the ViewModelStore that owns a CallbackStore nulls the used slots of its
 * array store and sets size back to zero.
 */
package app.viewmodel;

import static org.junit.Assert.*;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import org.junit.Test;

public class CallbackStoreTest {
    @Test
    public void clearingTheStoreEmptiesIt() {
        ViewModelStore viewModels = new ViewModelStore();
        // Getting the store through the shared factory registers it in viewModels, so
        // viewModels.clear reaches this instance.
        CallbackStore store = new ViewModelProvider(viewModels, CallbackStore.sharedFactory).get(CallbackStore.class);
        store.arrayStore.values[0] = "first";
        store.arrayStore.values[1] = "second";
        store.arrayStore.size = 2;
        viewModels.clear();
        assertNull(store.arrayStore.values[0]);
        assertNull(store.arrayStore.values[1]);
        assertEquals(0, store.arrayStore.size);
    }
}
