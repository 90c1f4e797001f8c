/*
 * Use case that reads the token from a DataSource and reports it through the use case callback.
 */
package com.platform.usercenter.domain.interactor;

import android.text.TextUtils;

import com.platform.usercenter.domain.UseCase;
import com.platform.usercenter.domain.repository.DataSource;

public class GetToken extends UseCase<GetToken.Request, GetToken.Response> {

    private final DataSource repository;

    public GetToken(DataSource repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(Request requestValues) {
        // Runs on the calling thread and calls the callback directly, not through a scheduler. The
        // callback must already be set, or this throws NullPointerException.
        final String token = repository.getToken();
        // A null or empty token goes to onFail with -1; any other string is wrapped in a Response.
        if (!TextUtils.isEmpty(token)) {
            getUseCaseCallback().onSuccess(new Response(token));
        } else {
            getUseCaseCallback().onFail(-1);
        }
    }

    /**
     * Has no fields, because reading the token needs no input.
     */
    public static final class Request implements UseCase.Request {

    }

    public static final class Response implements UseCase.Response {

        private final String token;

        public Response(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }
}
