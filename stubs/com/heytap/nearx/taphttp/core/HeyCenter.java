// Stand-in for com.heytap.nearx.taphttp.core.HeyCenter of the HeyTap TapHttp core (not in the source, served
// by no registry): the registry of services the network SDKs share (url parser, request handler, apk info, ...),
// filled by the okhttp extension's HeyCenterHelper at start, and a client's centre: its components (device info,
// httpdns), the header handlers of its requests and responses, and its host lookup, which runs the lookup
// interceptors in the order added (the white list, then httpdns) and ends in the client's own dns; the listeners of
// its calls' network events, its default user agent and its unexpected-exception callback.
package com.heytap.nearx.taphttp.core;

import android.content.Context;

import com.heytap.common.Logger;
import com.heytap.common.bean.DnsIndex;
import com.heytap.common.bean.DnsRequest;
import com.heytap.common.bean.DnsResponse;
import com.heytap.common.iinterface.INetworkEvent;
import com.heytap.common.iinterface.IReqHeaderChain;
import com.heytap.common.iinterface.IRspHeaderChain;
import com.heytap.common.interceptor.ICommonInterceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import okhttp3.httpdns.IpInfo;

public class HeyCenter {
    public static final ExecutorService IOExcPool = Executors.newCachedThreadPool();

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    public static <T> void addService(Class<T> type, T service) {
        SERVICES.put(type, service);
    }

    public static <T> T getService(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }

    private final Context context;
    private final Logger logger;
    private final Map<Class<?>, Object> components = new ConcurrentHashMap<>();
    private final List<ICommonInterceptor> lookupInterceptors = new CopyOnWriteArrayList<>();
    private final List<IReqHeaderChain> reqHeaderInterceptors = new CopyOnWriteArrayList<>();
    private final List<IRspHeaderChain> rspHeaderInterceptors = new CopyOnWriteArrayList<>();
    private final List<INetworkEvent> eventListeners = new CopyOnWriteArrayList<>();
    public volatile String defaultUserAgent;
    public volatile Function2<? super String, ? super Throwable, Unit> unexpectedCallback;

    public HeyCenter(Context context, Logger logger) {
        this.context = context;
        this.logger = logger;
    }

    public Context getContext() {
        return context;
    }

    public Logger getLogger() {
        return logger;
    }

    public <T> void regComponent(Class<T> type, T component) {
        components.put(type, component);
    }

    public <T> T getComponent(Class<T> type) {
        return type.cast(components.get(type));
    }

    public void registerEvent(INetworkEvent listener) {
        eventListeners.add(listener);
    }

    public void addLookupInterceptors(ICommonInterceptor interceptor) {
        lookupInterceptors.add(interceptor);
    }

    public void addRequestHeaderHandle(IReqHeaderChain handler) {
        reqHeaderInterceptors.add(handler);
    }

    public void addResponseHeaderInterceptors(IRspHeaderChain handler) {
        rspHeaderInterceptors.add(handler);
    }

    /** The handlers that add headers to the client's requests (SpecialCallServerStub applies them). */
    public List<IReqHeaderChain> getReqHeaderInterceptors() {
        return reqHeaderInterceptors;
    }

    /** The handlers that read the headers of the client's responses. */
    public List<IRspHeaderChain> getRspHeaderInterceptors() {
        return rspHeaderInterceptors;
    }

    /** The addresses of host: through the lookup interceptors, then localDns. */
    public List<IpInfo> lookup(String host, int port, boolean retry, String url,
            Function1<? super String, ? extends List<IpInfo>> localDns) {
        List<ICommonInterceptor> steps = new ArrayList<>(lookupInterceptors);
        steps.add(chain -> {
            List<IpInfo> local = localDns.invoke(chain.request().getDnsIndex().getHost());
            return new DnsResponse.Builder(chain.request()).ipList(new ArrayList<>(local)).code(0).buildDnsResult();
        });
        DnsRequest request = new DnsRequest(new DnsIndex(host, port), url, retry);
        return new Chain(steps, 0, request).proceed(request).ipInfoList();
    }

    private static final class Chain implements ICommonInterceptor.Chain {
        private final List<ICommonInterceptor> steps;
        private final int index;
        private final DnsRequest request;

        Chain(List<ICommonInterceptor> steps, int index, DnsRequest request) {
            this.steps = steps;
            this.index = index;
            this.request = request;
        }

        @Override
        public DnsRequest request() {
            return request;
        }

        @Override
        public DnsResponse proceed(DnsRequest request) {
            return steps.get(index).intercept(new Chain(steps, index + 1, request));
        }
    }
}
