/*
 * Passes both Factory2 overloads on to the wrapped factory unchanged, including a null result.
 * Because the class is open, a subclass can override one overload and still have the other
 * delegated.
 */
package ui.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

/** A Factory2 that hands every call on to [factory]. */
open class BaseLayoutFactory(val factory: LayoutInflater.Factory2) : LayoutInflater.Factory2 {
    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet?): View? =
        factory.onCreateView(parent, name, context, attrs)

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
        factory.onCreateView(name, context, attrs)
}
