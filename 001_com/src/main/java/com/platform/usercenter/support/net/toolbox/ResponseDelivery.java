/*
 * Hands finished requests back to their listeners on the thread of the Handler given at
 * construction. postResponse and postError each wrap the outcome in a ResponseDeliveryRunnable and
 * post it through that Handler. postError first passes an error whose needCheckNetStatus is set to
 * NetWorkStatusError.customNetWorkError together with the request URL. When the runnable runs, a
 * mock set on the request wins over both the real result and any error.
 */
package com.platform.usercenter.support.net.toolbox;

import android.os.Handler;

import java.util.concurrent.Executor;

public class ResponseDelivery {
    private final Executor mResponsePoster;

    public ResponseDelivery(final Handler handler) {
        mResponsePoster = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    private <T> PerformError formatError(Request<T> request, PerformError error) {
        PerformError err = error;
        if (error.needCheckNetStatus) {
            err = NetWorkStatusError.customNetWorkError(request.getUrl(), error);
        }

        return err;
    }

    public <T> void postError(Request<T> request, PerformError error) {
        mResponsePoster.execute(new ResponseDeliveryRunnable<T>(request, null,
                formatError(request, error)));
    }

    public <T> void postResponse(Request<T> request, T response) {
        mResponsePoster.execute(new ResponseDeliveryRunnable<T>(request, response,
                null));
    }

    private  class ResponseDeliveryRunnable<T> implements Runnable {
        private final Request mRequest;
        private final T mResponse;
        private final PerformError mError;

        public ResponseDeliveryRunnable(Request request, T response, PerformError error) {
            this.mRequest = request;
            this.mResponse = response;
            this.mError = error;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            // Checked before the error, so a mocked request delivers its mock through onResponse
            // even when mError is set.
            if (mRequest.mockable()) {
                mRequest.deliverResponse(mRequest.getMock());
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
