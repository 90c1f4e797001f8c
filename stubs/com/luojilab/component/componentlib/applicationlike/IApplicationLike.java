// Stand-in for the luojilab component library (com.luojilab.componentlib, not served here):
// a component's entry that the host starts and stops.
package com.luojilab.component.componentlib.applicationlike;

public interface IApplicationLike {
    void onCreate();

    void onStop();
}
