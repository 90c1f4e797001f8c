/*
 * Hands request results to the thread behind the given Handler. postError and postResponse each
 * wrap their arguments in a ResponseDeliveryRunnable and post it. When that runnable runs, it
 * drops cancelled requests and prefers the request's mock data. Otherwise it delivers the error if
 * there is one, or else the response.
 */
package com.platform.oms.net;

import android.os.Handler;

import java.util.concurrent.Executor;

public class OMSResponseDelivery {

    private final Executor mResponsePoster;

    public OMSResponseDelivery(final Handler handler) {
        // Each runnable goes to handler.post, so every deliverResponse or deliverError call runs
        // on that handler's looper thread, not on the calling thread.
        mResponsePoster = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }

        };
    }

    public <T> void postError(OMSHttpRequest<T> request, OMSHttpResponse.OMSHttpError error) {
        mResponsePoster.execute(new ResponseDeliveryRunnable<T>(request, null, error));
    }

    /**
     * 回调成功结果
     *
     * @param request
     * @param response
     * @param <T>
     */
    public <T> void postResponse(OMSHttpRequest<T> request, T response) {
        mResponsePoster.execute(new ResponseDeliveryRunnable<T>(request, response, null));
    }

    private class ResponseDeliveryRunnable<T> implements Runnable {
        private final OMSHttpRequest mRequest;
        private final T mResponse;
        private final OMSHttpResponse.OMSHttpError mError;

        public ResponseDeliveryRunnable(OMSHttpRequest request, T response, OMSHttpResponse.OMSHttpError error) {
            mRequest = request;
            mResponse = response;
            mError = error;
        }

        @Override
        public void run() {
            // The check runs at delivery time, so a request cancelled after posting but before
            // this runs gets no callback at all.
            if (mRequest.isCanceled()) {
                return;
            }

            // Mock data wins even when an error was posted, so a mocked request never sees
            // deliverError.
            if (mRequest.getMockData() != null) {
                mRequest.deliverResponse(mRequest.getMockData());
                return;
            }

            if (mError != null) {
                mRequest.deliverError(mError);
            } else {
                mRequest.deliverResponse(mResponse);
            }
        }
    }

}
