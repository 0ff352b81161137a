package ui.layout

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import java.lang.reflect.Field

/**
 * A LayoutInflater for LayoutFactory. From API 29 on LayoutInflater's constructor args are not to be
 * reached by reflection, so a clone bound to the view's context creates the view instead.
 */
class CompatLayoutInflater(original: LayoutInflater, newContext: Context) : LayoutInflater(original, newContext) {
    /**
     * True on API 29 (Q) and later; it is fixed when the inflater is built.
     */
    val useClonedInflater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /**
     * Clones stay CompatLayoutInflater, so the type survives cloneInContext.
     */
    override fun cloneInContext(newContext: Context): LayoutInflater = CompatLayoutInflater(this, newContext)

    companion object {
        /** LayoutInflater's constructor args; index 0 is the context that views are built with. */
        val constructorArgsField: Field by lazy {
            // Looked up once, on first use; getDeclaredField throws NoSuchFieldException if the
            // field is absent.
            LayoutInflater::class.java.getDeclaredField("mConstructorArgs").apply { isAccessible = true }
        }
    }
}
