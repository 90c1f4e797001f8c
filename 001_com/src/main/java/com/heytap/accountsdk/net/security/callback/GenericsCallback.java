package com.heytap.accountsdk.net.security.callback;

import com.platform.usercenter.annotation.Keep;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

import okhttp3.Response;

@Keep
@SuppressWarnings("unchecked")
public abstract class GenericsCallback<T extends IGenericsSerializator> extends Callback<T> {
    IGenericsSerializator mGenericsSerializator;

    public GenericsCallback(IGenericsSerializator serializator) {
        mGenericsSerializator = serializator;
    }

    @Override
    public T parseNetworkResponse(Response response, String tag) throws IOException {
        String string = response.body().string();
        // T must be bound to a concrete class by the direct subclass, e.g. an anonymous class;
        // otherwise the cast to ParameterizedType fails.
        Class<T> entityClass =
                (Class<T>)
                        ((ParameterizedType) getClass().getGenericSuperclass())
                                .getActualTypeArguments()[0];

        return mGenericsSerializator.transform(string, entityClass);
    }
}
