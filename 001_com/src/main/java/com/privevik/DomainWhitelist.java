/*
 * Decides whether a URL's host may be used by matching it against fixed built-in suffixes, two
 * server-supplied exact-host sets and a cache of hosts already accepted. The server sets live in
 * the singleton; when either is null, a check first reloads both from shared preferences and
 * enqueues a config request whose DomainConfigCallback later replaces them. That request is
 * asynchronous, so the call that triggers it decides with the stored sets only.
 */
package com.privevik;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.uccreditlib.helper.SPreferenceCommonHelper;
import com.heytap.uccreditlib.respository.request.JsDomainsWhitelistConfigRequest;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.tools.datastructure.Sets;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.net.URI;
import java.util.Set;

public class DomainWhitelist {

  /**
   * Built-in host suffixes, decoded once when the class loads; a host ending in any of them passes
   * without the server sets being consulted.
   */
  public static final String domainSuffix1 =
      UCCommonXor8Provider.getNormalStrByDecryptXOR8("&gxxgegjadm&kge");

  public static final String domainSuffix2 =
      UCCommonXor8Provider.getNormalStrByDecryptXOR8("&\u007fifqgd&kge");

  public static final String domainSuffix3 =
      UCCommonXor8Provider.getNormalStrByDecryptXOR8("&fmizem&kge&kf");

  public static final String domainSuffix4 =
      UCCommonXor8Provider.getNormalStrByDecryptXOR8("&zmidemegjadm&kge");

  public static final String domainSuffix5 =
      UCCommonXor8Provider.getNormalStrByDecryptXOR8("&gxxg&kge");

  public static final String domainSuffix6 =
      UCCommonXor8Provider.getNormalStrByDecryptXOR8("&`mq|ixegja&kge");

  public static final String domainSuffix7 =
      UCCommonXor8Provider.getNormalStrByDecryptXOR8("&`mq|ix&kge");

  public static final String domainSuffix8 =
      UCCommonXor8Provider.getNormalStrByDecryptXOR8("&`mq|ix&kf");

  public static final String domainSuffix9 =
      UCCommonXor8Provider.getNormalStrByDecryptXOR8("&`mq|ix&kge&kf");

  /**
   * Exact host names from the server config; null until loaded from preferences or set by
   * DomainConfigCallback.
   */
  public Set<String> domains;
  public Set<String> scanDomains;

  /**
   * Hosts that passed an earlier check; entries are only added and never removed, so a host stays
   * accepted for the life of the singleton even if a later config drops it.
   */
  public Set<String> hostCache = Sets.newHashSet();

  /**
   * Holder-class idiom: the instance is created on the first call, and JVM class initialisation
   * makes that creation thread-safe.
   */
  public static DomainWhitelist getInstance() {
    return InstanceHolder.instance;
  }

  public boolean isAvailableDomain(Context context, String url) {

    // If preferences hold nothing, both sets stay null, so each following call repeats the load
    // and sends another request until the callback fills them.
    if (this.domains == null || this.scanDomains == null) {
      domains =
          SPreferenceCommonHelper.getStringSet(
              context, "CONFIG_JS_DOMAIN_WHITELIST", null);
      scanDomains =
          SPreferenceCommonHelper.getStringSet(
              context, "CONFIG_JS_DOMAIN_SCAN_WHITELIST", null);

      JsDomainsWhitelistConfigRequest request = new JsDomainsWhitelistConfigRequest();
      DomainConfigCallback callback = new DomainConfigCallback(context);
      CreditApiManager.getService().getDomainConfig(request)
          .enqueue(new DomainConfigResponseCallback(callback));
    }

    if (TextUtils.isEmpty(url)) {
      return false;
    }
    URI uri = null;
    try {
      // URI.create throws IllegalArgumentException on malformed input, such as a space in the URL;
      // uri then stays null and the URL is rejected below.
      uri = URI.create(url);
    } catch (IllegalArgumentException exception) {
      exception.printStackTrace();
    }

    if (uri == null) {
      return false;
    }

    if (null != uri.getUserInfo()) {
      return false;
    }

    String host = uri.getHost();
    if (TextUtils.isEmpty(host)) {
      return false;
    }

    // Suffix checks use endsWith on the whole host, while the two server sets need an exact host
    // match, so a subdomain of a listed host does not pass through them.
    boolean status;
    if (hostCache.contains(host)) {
      status = true;
    } else if (host.endsWith(domainSuffix3)) {
      status = true;
    } else if (host.endsWith(domainSuffix1)) {
      status = true;
    } else if (host.endsWith(domainSuffix2)) {
      status = true;
    } else if (host.endsWith(domainSuffix4)) {
      status = true;
    } else if (host.endsWith(domainSuffix5)) {
      status = true;
    } else if (host.endsWith(domainSuffix6)) {
      status = true;
    } else if (host.endsWith(domainSuffix7)) {
      status = true;
    } else if (host.endsWith(domainSuffix8)) {
      status = true;
    } else if (host.endsWith(domainSuffix9)) {
      status = true;
    } else if (domains != null && !domains.isEmpty() && domains.contains(host)) {
      status = true;
    } else {
      status = (scanDomains != null && !scanDomains.isEmpty() && scanDomains.contains(host));
    }

    // Accepted hosts are cached so repeat checks skip the suffix and set lookups; rejected URLs
    // are logged in full.
    if (!status) {
      UCLogUtil.e("isAvailableDomain unAvailable url = " + url);
    } else {
      hostCache.add(host);
    }

    return status;
  }

  public static class InstanceHolder {
    public static final DomainWhitelist instance = new DomainWhitelist();
  }
}
