/*
 * Composite exposure node that keeps its child exposures in a lazily created list. add skips a
 * child that equals one already stored; when that child is itself a group, its own children are
 * merged into the stored group recursively. hasExposure, clear and appendExposures each walk the
 * children, so results depend on every descendant.
 */
package com.heytap.store.util.statistics.exposure.bean;

import com.heytap.store.util.NullObjectUtil;

import java.util.ArrayList;

public abstract class ExposureGroup implements IExposure {
    protected ArrayList<IExposure> children;

    public void add(IExposure exposure) {
        if (children == null) {
            children = new ArrayList<>();
        }
        // Duplicates are found with equals through contains and indexOf; e.g. if a stored group G1
        // holds [a] and an equal G2 holding [a, b] is added, G1 gets only b.
        if (!children.contains(exposure)) {
            children.add(exposure);
        } else if (exposure instanceof ExposureGroup) {
            // 已存在相同分组时，把新分组的子项合并进已有分组
            ArrayList<IExposure> iExposures = ((ExposureGroup) exposure).children;
            if (!NullObjectUtil.isNullOrEmpty(iExposures)) {
                int indexOf = children.indexOf(exposure);
                if (indexOf > -1) {
                    IExposure iExposure = children.get(indexOf);
                    for (IExposure child : iExposures) {
                        ((ExposureGroup) iExposure).add(child);
                    }
                }
            }
        }

    }

    @Override
    public boolean hasExposure() {
        // Returns false both for a null list and for an empty one.
        if (count() == 0) {
            return false;
        }
        for (int index = 0; index < children.size(); index++) {
            IExposure exposure = children.get(index);
            if (exposure.hasExposure()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void clear() {
        // Clears every child recursively before emptying the list; the list object itself is kept
        // for reuse.
        if (!NullObjectUtil.isNullOrEmpty(children)) {
            for (IExposure exposure : children) {
                exposure.clear();
            }
            children.clear();
        }
    }

    /**
     * Puts the separator only between children that have exposure; e.g. children with data "x", an
     * empty one, and "z" joined by "|" append "x|z".
     */
    protected void appendExposures(StringBuilder sb, String separator) {
        if (!NullObjectUtil.isNullOrEmpty(children)) {
            boolean hasData = false;
            for (IExposure exposure : children) {
                if (exposure.hasExposure()) {
                    if (hasData) {
                        sb.append(separator);
                    }
                    sb.append(exposure.getData());
                    hasData = true;
                }
            }
        }
    }

    private int count() {
        return NullObjectUtil.isNullOrEmpty(children) ? 0 : children.size();
    }
}
