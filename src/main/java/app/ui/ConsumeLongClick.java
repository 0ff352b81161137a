/*
 * Long-click listener that reports every long click as handled, so the view takes no further
 * action on it.
 */
package app.ui;

import android.view.View;

import sea.sha.seasharj.MainActivity;

public final class ConsumeLongClick implements View.OnLongClickListener {

    @Override
    public final boolean onLongClick(View it) {
        int i = MainActivity.defaultFlag;
        return true;
    }
}
