/*
 * Sets a reflected field on a target object and rethrows an access failure as an unchecked
 * IllegalStateException that keeps the original exception as its cause.
 */
package runtime;

import java.lang.reflect.Field;

public final class RuntimeHelpers {
    public static void setFieldValue(Field field, Object target, Object value) {
        try {
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
