package coroutine.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(
    val element: Element,
    val left: CoroutineContext,
) : CoroutineContext, Serializable {

    /**
     * Returns `true` if this and [other] context is the same combined context.
     * Two contexts are equal when they have the same set of elements.
     * This function checks that both combined contexts have the same number of elements
     * and that every element of this context is found in [other].
     */
    override fun equals(other: Any?): Boolean =
        this === other || other is CombinedContext && other.size == size && other.containsAll(this)

    // Number of elements in this chain of combined contexts
    private val size: Int
        get() {
            var cur = this
            // Starts at 2 because this node holds an element and its left side is never empty. For
            // A+B+C the loop reaches B+A, counts 3, then stops at A.
            var size = 2
            while (true) {
                cur = cur.left as? CombinedContext ?: return size
                size++
            }
        }

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            // Equal sizes plus every element of the other chain found here means both chains hold
            // the same set of elements.
            if (get(cur.element.key) != cur.element) return false
            val next = cur.left
            if (next !is CombinedContext) {
                // A chain always ends in a single element, never in EmptyCoroutineContext, so this
                // cast holds.
                val last = next as Element
                return get(last.key) == last
            }
            cur = next
        }
    }

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun <E : Element> get(key: Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next !is CombinedContext) return next[key]
            cur = next
        }
    }
    /**
     * A sum of the element hashes, so equal element sets give equal hashes in any order, matching
     * equals.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun minusKey(key: Key<*>): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // The key is absent here, so this context is reused instead of being copied.
            newLeft === left -> this
            // Returning the lone element keeps the rule that left is never empty.
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    override fun toString(): String =
        "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
}
