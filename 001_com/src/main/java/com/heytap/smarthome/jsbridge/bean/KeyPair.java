/*
 * Pair that counts as equal to any android.util.Pair with equal first and second values, and whose
 * hash is the sum of both hashes, so (a, b) and (b, a) hash alike but stay unequal.
 */
package com.heytap.smarthome.jsbridge.bean;

import android.util.Pair;

public class KeyPair<V, K> extends Pair<V, K> {

    public KeyPair(V first, K second) {
        super(first, second);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pair)) {
            return false;
        }else{
            Pair p = (Pair) o;
            return p.first.equals(first) && p.second.equals(second);
        }
    }

    @Override
    public int hashCode() {
        return first.hashCode() + second.hashCode();
    }
}
