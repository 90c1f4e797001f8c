// Stand-in for the account base SDK's com.accountbase.AccountCountryHelper: the signed-in account's country. The account
// stand-in keeps none, so callers fall back to the device region.
package com.accountbase;

import android.content.Context;

public class AccountCountryHelper {

    public static String getCountry(Context context) {
        return "";
    }
}
