// Stands in for Tencent VasSonic's SonicSessionClient (com.tencent.sonic.sdk, served by no registry): the web view side
// of a sonic session that the store's sonic/SonicSessionClientImpl extends; only the members it implements.
package com.tencent.sonic.sdk;

import android.os.Bundle;

import java.util.HashMap;

public abstract class SonicSessionClient {
    public abstract void loadUrl(String url, Bundle extraData);

    public abstract void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    public abstract void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType, String encoding,
                                                      String historyUrl, HashMap<String, String> headers);
}
