// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout, served by no registry here): how a header moves while pulled.
package com.scwang.smartrefresh.layout.constant;

public class SpinnerStyle {
    public static final SpinnerStyle Translate = new SpinnerStyle(0, true, false);
    public static final SpinnerStyle FixedBehind = new SpinnerStyle(1, false, false);
    public static final SpinnerStyle FixedFront = new SpinnerStyle(2, true, false);
    public static final SpinnerStyle MatchLayout = new SpinnerStyle(3, true, false);
    public static final SpinnerStyle Scale = new SpinnerStyle(4, true, true);
    /** The obfuscated name the shipped SDK gives Translate. */
    public static final SpinnerStyle d = Translate;

    public final int ordinal;
    public final boolean front;
    public final boolean scale;

    protected SpinnerStyle(int ordinal, boolean front, boolean scale) {
        this.ordinal = ordinal;
        this.front = front;
        this.scale = scale;
    }
}
