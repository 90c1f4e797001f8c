/*
 * Decodes a raw response body into a String and wraps it as a successful Response.
 */
package com.platform.usercenter.support.net.toolbox;

import java.io.UnsupportedEncodingException;

/**
 * Handle string request
 */
public class StringRequest extends Request<String> {

    public StringRequest(String method, String url, Response.IResponseListener<String> listener) {
        super(method, url, listener);
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The charset comes from the Content-Type charset parameter, else ISO-8859-1; a
            // charset name the platform rejects falls back to the platform default charset.
            parsed = new String(response.data, Headers.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }

        return Response.success(parsed);
    }
}
