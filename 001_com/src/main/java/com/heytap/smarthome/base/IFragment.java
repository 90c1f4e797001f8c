/*
 * Hooks a fragment implements for selection, child resume and pause, and group marking.
 */
package com.heytap.smarthome.base;

public interface IFragment {
    void onFragmentSelect();
    void onFragmentUnSelect();
    void onChildResume();
    void onChildPause();
    void markFragmentInGroup();
}
