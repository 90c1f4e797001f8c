/*
 * Receives the domain whitelist config response and, on success, copies both domain sets into the
 * shared DomainWhitelist singleton and persists them to shared preferences under the same keys
 * DomainWhitelist reads back when its sets are null.
 */
package com.privevik;

import android.content.Context;

import com.heytap.uccreditlib.helper.SPreferenceCommonHelper;
import com.heytap.uccreditlib.respository.response.CreditCoreResponse;
import com.heytap.uccreditlib.respository.response.JsDomainsWhitelistConfigData;

public final class DomainConfigCallback implements ResultCallback<CreditCoreResponse> {

  public final Context context;

  public DomainConfigCallback(Context pContext) {
    this.context = pContext;
  }

  @Override
  public void onResult(CreditCoreResponse response) {
    // A null response, a nonzero code or missing data returns early and leaves the in-memory and
    // stored sets unchanged.
    if (response == null
        || response.code != 0
        || response.data == null) {
      return;
    }

    DomainWhitelist whitelist = DomainWhitelist.getInstance();
    // Memory and preferences are written together, so a fresh singleton that reloads from
    // preferences gets the same sets.
    whitelist.domains = ((JsDomainsWhitelistConfigData) response.data).domains;
    SPreferenceCommonHelper.setStringSet(
        context,
        "CONFIG_JS_DOMAIN_WHITELIST",
        ((JsDomainsWhitelistConfigData) response.data).domains);

    whitelist.scanDomains = ((JsDomainsWhitelistConfigData) response.data).scanDomains;
    SPreferenceCommonHelper.setStringSet(
        context,
        "CONFIG_JS_DOMAIN_SCAN_WHITELIST",
        ((JsDomainsWhitelistConfigData) response.data).scanDomains);
  }
}
