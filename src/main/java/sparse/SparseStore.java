package sparse;

/**
 * Entries of a CallbackStore: the first size slots of values are in use.
 */
public final class SparseStore {
    public Object[] values = new Object[10];
    public int size;
}
