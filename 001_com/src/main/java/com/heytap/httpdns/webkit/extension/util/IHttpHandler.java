/*
 * Declares one blocking HTTP call that turns an HttpRequest into an HttpResponse.
 */
package com.heytap.httpdns.webkit.extension.util;

import java.io.IOException;

public interface IHttpHandler {
    HttpResponse doRequest(HttpRequest request) throws IOException;
}
