// Stand-in for the account SDK's com.heytap.accountsdk.net.security.OKHttpUtils (its okhttp request builder):
// post().url(..).content(..).build().execute(callback) posts the JSON body with okhttp and hands the answer to the callback.
package com.heytap.accountsdk.net.security;

import com.heytap.accountsdk.net.security.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OKHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static PostBuilder post() {
        return new PostBuilder();
    }

    public static class PostBuilder {
        private String mUrl;
        private String mContent = "";

        public PostBuilder url(String url) {
            mUrl = url;
            return this;
        }

        public PostBuilder content(String content) {
            mContent = content == null ? "" : content;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(new Request.Builder().url(mUrl)
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mContent)).build());
        }
    }

    public static class RequestCall {
        private final Request mRequest;

        RequestCall(Request request) {
            mRequest = request;
        }

        public void execute(final Callback<?> callback) {
            CLIENT.newCall(mRequest).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        callback.parseNetworkResponse(response, mRequest.url().encodedPath());
                    } catch (Exception ignored) {
                        // the SDK drops an answer it can't read
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
