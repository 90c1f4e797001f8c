// Stand-in for the account SDK's com.heytap.usercenter.accountsdk.http.UCAccountHostParam: a request parameter class
// posted as JSON (its public fields) to the account server at the path its @Path names.
package com.heytap.usercenter.accountsdk.http;

import com.google.gson.Gson;
import com.platform.usercenter.annotation.Path;
import com.platform.usercenter.support.network.UCURLProvider;

public class UCAccountHostParam {

    public String getUrl() {
        Path path = getClass().getAnnotation(Path.class);
        return UCURLProvider.getUCHTTPSURL() + (path == null ? "" : path.path());
    }

    public String getRequestBody() {
        return new Gson().toJson(this);
    }
}
