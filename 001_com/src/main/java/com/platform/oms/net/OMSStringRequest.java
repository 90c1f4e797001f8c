/*
 * A request whose parsed result is the response body decoded as text.
 */
package com.platform.oms.net;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class OMSStringRequest extends OMSHttpRequest<String> {

    public OMSStringRequest() {
        super();
    }

    public OMSStringRequest(String url, OMSHttpResponse.ResponseListener listener) {
        super(url, listener);
    }


    public OMSStringRequest(String url, HashMap headParams, OMSBody body, OMSHttpResponse.ResponseListener
            listener) {
        super(url, headParams, body, listener);
    }

    public OMSStringRequest(String url, HashMap mHeaderParams, OMSBody body, int netType, int
            connectTimeout, int readTimeout, OMSHttpResponse.ResponseListener listener) {
        super(url, mHeaderParams, body, netType, connectTimeout, readTimeout, listener);
    }

    @Override
    public String parserNetworkResponse(OMSHttpResponse response) {
        String parsed;
        try {
            // Decodes the body bytes with the charset that Headers.parseCharset picks from the
            // response headers.
            parsed = new String(response.data, Headers.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // If the runtime does not support that charset name, the bytes are decoded with the
            // platform default charset instead of failing.
            parsed = new String(response.data);
        }
        return parsed;
    }
}
