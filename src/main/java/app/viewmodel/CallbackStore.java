package app.viewmodel;

import androidx.activity.result.d_2;
import androidx.lifecycle.k0_2;

import shared.ModelFactory;

import sparse.SparseStore;

public final class CallbackStore extends k0_2 {
    public static final ModelFactory sharedFactory = new ModelFactory(1);
    public final SparseStore arrayStore;

    /**
     * Releases stored entries and empties the store, setting size back to 0.
     */
    @Override
    public final void a() {
        SparseStore it = this.arrayStore;
        int length = it.size;
        // A non-empty store reaches a throw, so the clearing loop only ever runs on an empty
        // store.
        if (length > 0) {
            Object obj = it.values[0];
            d_2.k(obj);
            throw null;
        }
        Object[] values = it.values;
        for (int i = 0; i < length; i++) {
            values[i] = null;
        }
        it.size = 0;
    }

    public CallbackStore() {
        this.arrayStore = new SparseStore();
    }
}
