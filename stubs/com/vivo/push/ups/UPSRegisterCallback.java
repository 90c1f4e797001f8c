// Stand-in for the vivo push SDK's UPSRegisterCallback (vivo's push is a host service no registry serves).
package com.vivo.push.ups;

public interface UPSRegisterCallback {
    void onResult(TokenResult result);
}
