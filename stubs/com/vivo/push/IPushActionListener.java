// Stand-in for the vivo push SDK's IPushActionListener (vivo's push is a host service no registry serves).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
