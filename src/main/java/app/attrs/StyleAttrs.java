/*
 * Holds five constant int arrays of attribute identifiers, grouped under the names of the fields
 * that hold them. The class is abstract and has no other members, so the arrays are only reached
 * through static access. Each array lists its values in ascending order, so any value added should
 * keep that order.
 */
package app.attrs;

public abstract class StyleAttrs {
    public static final int[] stateAttrs = new int[]{
            16843173,
            16843551,
            16844359,
            2130903084,
            2130903585
    };

    public static final int[] layoutAttrs = new int[]{
            2130903485,
            2130903486,
            2130903487,
            2130903488,
            2130903489,
            2130903490,
            2130903491
    };

    public static final int[] textAttrs = new int[]{
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130903482,
            2130903492,
            2130903493,
            2130903494,
            2130904110
    };

    public static final int[] dimenAttrs = new int[]{
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };

    /**
     * The first value here also opens stateAttrs, so one identifier belongs to two groups.
     */
    public static final int[] iconAttrs = new int[]{
            16843173,
            16844052
    };
}
