/*
 * Abstract base for requests whose body is parsed into a CommonResponse. Subclasses supply only
 * parserDataObj. parserNetworkResponse builds an anonymous CommonResponse whose parserData hook
 * calls parserDataObj, then feeds it the bytes from response.readData().
 */
package com.platform.oms.net.commontype;

import com.platform.oms.net.OMSHttpRequest;
import com.platform.oms.net.OMSHttpResponse;

import java.io.IOException;
import java.util.HashMap;

public abstract class CommonResponseRequest<T> extends OMSHttpRequest<CommonResponse<T>> {


    public CommonResponseRequest() {
        // Only the no-argument constructor makes this call; the other constructors go straight to
        // the superclass.
        allowUnSafeSSL();
    }

    /**
     * Called through the anonymous CommonResponse's parserData with the string it passes; what is
     * returned here becomes the typed data of the result.
     */
    public abstract T parserDataObj(String stringData);

    @Override
    public CommonResponse<T> parserNetworkResponse(OMSHttpResponse response) {

        CommonResponse<T> commonResponse = new CommonResponse<T>() {
            @Override
            protected T parserData(String jsonData) {
                return parserDataObj(jsonData);

            }
        };
        try {
            // An IOException from readData or parsing is printed and swallowed, so the method then
            // returns null and callers must handle a null result.
            return commonResponse.parseNetworkResponse(response.readData());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public CommonResponseRequest(String url, OMSHttpResponse.ResponseListener listener) {
        super(url, listener);
    }

    public CommonResponseRequest(String url, HashMap<String, String> headParams, OMSBody body, OMSHttpResponse.ResponseListener listener) {
        super(url, headParams, body, listener);
    }

    public CommonResponseRequest(String url, HashMap<String, String> headParams, OMSBody body, int netType, int connectTimeout, int readTimeout, OMSHttpResponse.ResponseListener listener) {
        super(url, headParams, body, netType, connectTimeout, readTimeout, listener);
    }

}
