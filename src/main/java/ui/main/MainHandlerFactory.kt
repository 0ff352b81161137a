/*
 * Creates asynchronous Handlers for a looper: on Android P and later through Handler.createAsync,
 * and before that through the hidden constructor that takes an async flag, falling back to a plain
 * Handler if that constructor is absent. The init block wraps a main-looper handler in a coroutine
 * dispatcher, and any failure yields null.
 */
package ui.main

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandlerFactory {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // The main-thread context is null when it cannot be created
        val mainThreadHander = runCatching {
            createHandler(Looper.getMainLooper()).asCoroutineDispatcher()
        }.getOrNull()
    }

    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        // createAsync exists from API 28; messages from an async handler are not held back by
        // synchronization barriers.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            createWithReflectionCheckedException(looper)
        } else Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            .invoke(null, looper) as Handler
    }

    private fun createWithReflectionCheckedException(looper: Looper): Handler {
        try {
            val constructor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
            // The third argument is the async flag.
            return constructor.newInstance(looper, null, java.lang.Boolean.TRUE)
        } catch (ignored: NoSuchMethodException) {
            // Fall back to the public constructor
        }
        return Handler(looper)
    }

}
