/*
 * ViewModel that owns one SparseStore. When the ViewModel is cleared, it nulls every value up to
 * the store's size and resets the size to zero, so the store releases what it held.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import shared.ModelFactory;

import sparse.SparseStore;

public final class CallbackStore extends ViewModel {
    public static final ModelFactory sharedFactory = new ModelFactory(1);
    public final SparseStore arrayStore;

    @Override
    public final void onCleared() {
        SparseStore it = this.arrayStore;
        int length = it.size;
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
