package checks;

/**
 * Null checks that throw NullPointerException naming the parameter or expression that was null.
 */
public final class NullChecks {
    /**
     * The name "x" gives "Parameter specified as non-null is null: x".
     */
    public static void requireParam(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /**
     * Throws with no message at all.
     */
    public static void requireNonNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /**
     * The expression comes first: "view" gives "view must not be null".
     */
    public static void requireValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
