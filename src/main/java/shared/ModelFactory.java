/*
 * Every create call returns a fresh CallbackStore, whatever class is asked for, through an
 * unchecked cast. The factory keeps kind but create never reads it.
 */
package shared;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.CallbackStore;

/**
 * Makes the CallbackStore view model.
 */
public final class ModelFactory implements ViewModelProvider.Factory {
    public final int kind;

    public ModelFactory(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new CallbackStore();
    }
}
