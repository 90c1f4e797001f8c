/*
 * Chooses the server base URL for each environment. Release and test3 pick the oversea or China
 * address from UCRuntimeEnvironment.sIsExp, while test1 always uses the China address. Addresses
 * are kept as encoded literals and decoded by UCCommonXor8Provider on every call, with no caching.
 */
package com.platform.oms.net;

import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

import org.jetbrains.annotations.NotNull;

class BaseUrlProvider {

    @NotNull
    static String getRelease() {
        if (UCRuntimeEnvironment.sIsExp) {
            return getOverseaRelease();
        } else {
            return getChinaRelease();
        }
    }

    @NotNull
    static String getTest1() {
        // Ignores sIsExp, so an exp build running against test1 still gets the China test address.
        return getChinaTest1();
    }

    @NotNull
    static String getTest3() {
        if (UCRuntimeEnvironment.sIsExp) {
            return getOverseaTest3();
        } else {
            return getChinaTest3();
        }
    }

    @NotNull
    private static String getChinaRelease() {
        // Each literal is passed through the decoder on every call, so it must be edited only in
        // its encoded form; the method returns whatever the decoder produces.
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''ixa%}k&`mq|ixegja&kge'gi}|`'");
    }

    @NotNull
    private static String getOverseaRelease() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''}k%ixa%od&`mq|ixegjadm&kge'gi}|`'");
    }

    @NotNull
    private static String getChinaTest1() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''}k%gi}|`%|m{|&\u007fifqgd&kge'");
    }

    @NotNull
    private static String getOverseaTest1() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''}k%g~mz{mi%gi}|`%|m{|&\u007fifqgd&kge'");
    }

    @NotNull
    private static String getChinaTest3() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''}k;%gi}|`%|m{|&\u007fifqgd&kge'");
    }

    @NotNull
    private static String getOverseaTest3() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''}k;%g~mz{mi%gi}|`%|m{|&\u007fifqgd&kge'");
    }
}
