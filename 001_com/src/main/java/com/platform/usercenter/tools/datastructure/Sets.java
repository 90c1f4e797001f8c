package com.platform.usercenter.tools.datastructure;

import java.util.Collections;
import java.util.HashSet;

/**
 * 集合工具
 */
public class Sets {
    /**
     * A null varargs array gives an empty set instead of throwing.
     */
    @SafeVarargs
    public static <E> HashSet<E> newHashSet(E... elements) {
        HashSet<E> set = new HashSet<>();
        if (elements != null) {
            Collections.addAll(set, elements);
        }
        return set;
    }
}
