/*
 * Creates views during inflation by first asking the wrapped Factory2. When that returns null and
 * ViewPump allows custom view creation, fully qualified class names are created through the
 * CompatLayoutInflater, either from a clone bound to the view's context or by temporarily placing
 * that context into the inflater's constructor-argument array through reflection.
 */
package ui.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import io.github.inflationx.viewpump.ViewPump
import runtime.RuntimeHelpers

class LayoutFactory(
    factory: LayoutInflater.Factory2,
    val inflater: CompatLayoutInflater
) : BaseLayoutFactory(factory) {
    override fun onCreateView(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet?
    ): View? {
        var view: View? = (factory as LayoutInflater.Factory2).onCreateView(parent, name, context, attrs)
        if (ViewPump.get().isCustomViewCreation && view == null) {
            // Only names containing a dot are full class names that createView can load with a
            // null prefix; plain names stay null here.
            if (name.indexOf('.') > -1) {
                if (inflater.useClonedInflater) {
                    view = inflater.cloneInContext(context).createView(name, null, attrs)
                } else {
                    // Swap the inflater's constructor context for the view's context while creating it
                    @Suppress("UNCHECKED_CAST")
                    val constructorArgs =
                        CompatLayoutInflater.constructorArgsField.get(inflater) as Array<Any>
                    val lastContext = constructorArgs[0]
                    constructorArgs[0] = context
                    RuntimeHelpers.setFieldValue(CompatLayoutInflater.constructorArgsField, inflater, constructorArgs)
                    try {
                        view = inflater.createView(name, null, attrs)
                    } catch (ignored: ClassNotFoundException) {
                        // Not a view class; the view stays null
                    } finally {
                        // Restored in finally, even when creation throws, so later inflations see
                        // the inflater's original context; exceptions other than
                        // ClassNotFoundException still propagate afterwards.
                        constructorArgs[0] = lastContext
                        RuntimeHelpers.setFieldValue(CompatLayoutInflater.constructorArgsField, inflater, constructorArgs)
                    }
                }
            }
        }
        return view
    }
}
