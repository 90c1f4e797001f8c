/*
 * Implements the VIP SDK entry points: setup, account and VIP data lookups, sign-in, purchase and
 * link navigation. regist must run before the rest, since it stores the product id in
 * CacheCipher.appId, which the account tasks and sign-in calls here read, and it sets up the web
 * container, JS APIs, visit tracking and UWS. Data methods first resolve the current account in an
 * AccountAsyncTask, then enqueue VipDataRepository.vipApi requests whose wrapper callbacks report
 * to the caller. Navigation methods either start an external activity for a URI or route through
 * openDeepLink into the in-app web container.
 */
package com.synerel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.AccountAsyncTask;
import com.heytap.usercenter.accountsdk.AccountResult;
import com.heytap.usercenter.accountsdk.UCDispatcherManager;
import com.heytap.usercenter.accountsdk.UCIInstantDispatcher;
import com.heytap.usercenter.accountsdk.UCIOapsDispatcher;
import com.heytap.usercenter.accountsdk.UCIStatisticsDispatcher;
import com.heytap.usercenter.accountsdk.imageload.IImageLoad;
import com.heytap.usercenter.accountsdk.imageload.ImageLoadManager;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.usercenter.accountsdk.tools.UCStatisticsHelper;
import com.heytap.usercenter.helper.NoNetworkUtil;
import com.heytap.vip.dispatcher.IVipCommunicationDispatcher;
import com.heytap.vip.pay.PayTaskCallback;
import com.heytap.vip.sdk.VipAgentInterface;
import com.heytap.vip.sdk.mvvm.model.net.callback.IOrderDetailCallback;
import com.heytap.vip.sdk.mvvm.model.net.callback.IVipInfoAndPrivilegeResultCallback;
import com.heytap.vip.sdk.mvvm.model.net.callback.RequestCallback;
import com.heytap.vip.sdk.mvvm.model.net.callback.VipAccountResultCallback;
import com.heytap.vip.sdk.mvvm.model.net.param.OrderInfoParam;
import com.heytap.vip.sdk.mvvm.model.net.param.QueryBusinessUrlParam;
import com.heytap.vip.sdk.mvvm.model.net.param.VipInfoParam2;
import com.heytap.vip.sdk.mvvm.model.net.param.VipReachMessageParam;
import com.heytap.vip.utils.VipRouterService;
import com.heytap.vip.uws.UwsCommonServiceIm;
import com.heytap.vip.uws.UwsJumpServiceIm;
import com.heytap.vip.webview.VipWebExtFragment;
import com.heytap.vip.webview.WebExtCompatActivity;
import com.heytap.vip.webview.js.Executor.AssistantScreenExecutor;
import com.heytap.vip.webview.js.Executor.GetVisitSessionExecutor;
import com.heytap.vip.webview.js.Executor.OperateVisitChainExecutor;
import com.heytap.vip.webview.js.Executor.OperateVisitNodeExecutor;
import com.heytap.vip.webview.js.Executor.PassthroughCommunicationExecutor;
import com.heytap.vip.webview.js.Executor.PayTaskExecutor;
import com.heytap.vip.webview.js.Executor.ReqAccountCountryExecutor;
import com.heytap.vip.webview.js.Executor.StartSmsCodeExecutor;
import com.heytap.vip.webview.js.Executor.SupportAccountCountryExecutor;
import com.heytap.vip.webview.js.Executor.UnlockKeyguardExecutor;
import com.heytap.webview.extension.WebExtConfiguration;
import com.heytap.webview.extension.WebExtManager;
import com.heytap.webview.extension.activity.StyleRegister;
import com.heytap.webview.extension.activity.WebExtRouter;
import com.heytap.webview.extension.jsapi.JsApiRegister;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.UcRouterAgent;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.tech_support.visit.UcVisitAgent;
import com.platform.usercenter.tech_support.visit.entity.UcVisitNodeStrategyEnum;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.uws.UwsAgent;
import com.platform.usercenter.uws.util.UwsJSSecurityChecker;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VipAgentImpl implements VipAgentInterface {

    /**
     * Builds the visit-tracking agent on the Application context; the cast assumes
     * getApplicationContext returns the Application. Domains are accepted only when
     * UwsJSSecurityChecker reports them available.
     */
    public final void initVisitAgent(Context context) {
        new UcVisitAgent.Builder((Application) context.getApplicationContext())
                .setDebug(EnvConstantManager.getInstance().DEBUG())
                .setOpenLog(UCLogUtil.getDecideResult())
                .setNodeStrategy(UcVisitNodeStrategyEnum.EASY)
                // 域名过滤器
                .setUcDomainChecker(s -> UwsJSSecurityChecker.getInstance().isAvailableDomain(s))
                .create();
    }

    /**
     * Loads cached VIP data, then fetches fresh account data for the current user. Account result
     * and network state are gathered in doInBackground, off the main thread, and held in the
     * task's fields for onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void getVipAccount(final Context context, final boolean isNeedCardDataInfoCallback,
                              final VipAccountResultCallback accountResultCallback) {
        UCLogUtil.i("VipAgentWrapper", "reqVipAccount");
        new AccountAsyncTask(context, CacheCipher.appId) {
            public AccountResult accountResult;
            public boolean isConnectNet;

            @Override
            public AccountEntity doInBackground(String token) {
                accountResult = AccountAgent.getAccountResult(context, CacheCipher.appId);
                isConnectNet = NoNetworkUtil.isConnectNet(context);
                return super.doInBackground(token);
            }

            @Override
            public void onPostExecute(AccountEntity accountEntity) {
                // The cache load comes first, so cached data can reach the callback before the
                // network reply.
                VipDataRepository.loadVipInfoCache(context, accountEntity, accountResult, accountResultCallback, false, isConnectNet);
                // 请求vip account
                VipDataRepository.getVipAccountInfo(context, accountEntity == null ? "" : accountEntity.authToken, accountEntity, CacheCipher.appId, accountResultCallback);
                // Card operation info is fetched even without an account, with a null token,
                // whereas the account request above gets an empty string.
                if (isNeedCardDataInfoCallback) {
                    VipDataRepository.getCardOperationInfo(accountEntity != null ? accountEntity.authToken : null, accountResultCallback);
                }
            }
        };

    }

    /**
     * Fetches VIP info and the privilege list for a channel. Without an account or token, VIP info
     * is skipped and code 1001 is reported, yet the privilege cache and list request still run,
     * with a null token.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void getVipAndPrivilegeListInfo(final Context context, final String channelId,
                                           final IVipInfoAndPrivilegeResultCallback resultCallback) {
        UCLogUtil.i("VipAgentWrapper", "getVipAndPrivilegeListInfo");
        new AccountAsyncTask(context, CacheCipher.appId) {
            public AccountResult accountResult;
            public boolean isConnectNet;

            @Override
            public AccountEntity doInBackground(String token) {
                accountResult = AccountAgent.getAccountResult(context, CacheCipher.appId);
                isConnectNet = NoNetworkUtil.isConnectNet(context);
                return super.doInBackground(token);
            }

            @Override
            public void onPostExecute(AccountEntity accountEntity) {
                String authtoken = null;
                if (accountEntity == null || TextUtils.isEmpty(accountEntity.authToken)) {
                    VipDataRepository.notifyResultCode(resultCallback, "1001");
                } else {
                    authtoken = accountEntity.authToken;
                    VipDataRepository.loadVipInfoCache(context, accountEntity, accountResult, resultCallback, true, isConnectNet);
                    // 请求vip info数据
                    UCLogUtil.i("VipDataRepository", "getVipInfoV2");
                    UCStatisticsHelper.StatBuilder statBuilder = new UCStatisticsHelper.StatBuilder().logTag("106")
                            .eventId("getVipInfoV2");
                    VipDataRepository.vipApi.reqVipInfo(new VipInfoParam2(accountEntity.authToken))
                            .enqueue(new VipInfoCallback(context, accountEntity, resultCallback, statBuilder));
                }
                VipDataRepository.loadPrivilegeCache(context, accountEntity, resultCallback);
                // 请求权益列表数据
                UCLogUtil.i("VipDataRepository", "getPrivilegeListInfo");
                // channelId is checked only here, in onPostExecute, after any VIP info request has
                // been enqueued, so an empty value throws on the thread running onPostExecute
                // rather than to the caller.
                if (TextUtils.isEmpty(channelId)) {
                    throw new IllegalArgumentException("channelId can not be empty,please set the channelId by \"cardView.setChannelId()\" method");
                }
                VipDataRepository.vipApi.reqPrivilegeList(new VipReachMessageParam(authtoken, channelId))
                        .enqueue(new PrivilegeListCallback(context, accountEntity, resultCallback));
            }
        };
    }

    /**
     * Asks the server for a business page URL; a missing account sends an empty token, and the
     * reply reaches requestCallback through BusinessUrlCallback.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void getVipBusinessUrl(final Context context, final String url,
                                  final RequestCallback<CoreResponse<LinkedTreeMap>> requestCallback) {
        UCLogUtil.i("VipAgentWrapper", "getPageUrl");
        new AccountAsyncTask(context, CacheCipher.appId) {

            @Override
            public void onPostExecute(AccountEntity accountEntity) {
                String authToken = accountEntity == null ? "" : accountEntity.authToken;

                VipDataRepository.vipApi.queryVipBusinessUrl(new QueryBusinessUrlParam(authToken, url))
                        .enqueue(new BusinessUrlCallback(requestCallback));
            }
        };
    }

    /**
     * Opens the purchase page and, when a callback is given, listens for its result. An empty
     * buyVipLink returns before anything is registered, so the callback is never called.
     */
    @Override
    public void openBuyVipPage(Context context, PayTaskCallback payTaskCallback) {

        if (TextUtils.isEmpty(CacheCipher.UrlConfig.buyVipLink)) {
            return;
        }

        // regist result reciever
        UCLogUtil.i("VipAgentWrapper", "registPayResultListener");
        if (payTaskCallback != null) {
            PayResultReceiver receiver = new PayResultReceiver(this, payTaskCallback);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.heytap.vip.sdk.action_web_activity_exit");
            filter.addAction("com.heytap.vip.sdk.nearme_pay_response");
            // Registered on the application context so it outlives the calling screen;
            // PayResultReceiver unregisters itself after a non-empty response. Both the page-exit
            // and pay-response actions arrive at the same receiver.
            context.getApplicationContext().registerReceiver(receiver, filter);
        }

        // These parameters reach the web page as the jsonArguments string; the action matches one
        // the receiver above listens for.
        JSONObject nativePayParams = new JSONObject();
        try {
            nativePayParams.put("business", "purchaseVip");
            nativePayParams.put("localBroadcast", false);
            nativePayParams.put("packageName", context.getPackageName());
            nativePayParams.put("action", "com.heytap.vip.sdk.action_web_activity_exit");
        } catch (JSONException e) {
            UCLogUtil.e("VipAgentWrapper", e);
        }
        openDeepLink(context,
                Uri.parse(CacheCipher.UrlConfig.buyVipLink),
                nativePayParams.toString());
    }

    /**
     * Needs no account lookup: category and order number are sent as given, and the reply goes to
     * orderDetailCallback through OrderDetailCallback.
     */
    @Override
    public void queryOrderInfo(String category, String orderNo, IOrderDetailCallback orderDetailCallback) {
        UCLogUtil.i("VipAgentWrapper", "getOrderInfo");
        VipDataRepository.vipApi.queryOrderInfo(new OrderInfoParam(category, orderNo))
                .enqueue(new OrderDetailCallback(orderDetailCallback));
    }

    /**
     * One-time setup that returns this for chaining. The JS API names let pages in the web
     * container call the matching executor classes, and the "vip" style maps to VipWebExtFragment.
     */
    @Override
    public VipAgentInterface regist(Context context, String productId) {
        //注册自定义JSsdk接口
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.operateVisitNode", OperateVisitNodeExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.assistantScreenApp", AssistantScreenExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.unlockKeyguard", UnlockKeyguardExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.isSupportAccountCountry", SupportAccountCountryExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.passthroughCommunication", PassthroughCommunicationExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.getVisitSessionInfo", GetVisitSessionExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.reqAccountCountry", ReqAccountCountryExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.nativePay", PayTaskExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.operateVisitChain", OperateVisitChainExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.onStartSmsCode", StartSmsCodeExecutor.class);

        // 注册webext自定义fragment
        StyleRegister.registerFragment("vip", VipWebExtFragment.class);

        // The account tasks and sign-in calls in this class read this id, so they depend on regist
        // having run first.
        CacheCipher.appId = productId;

        WebExtConfiguration configuration = new WebExtConfiguration.Builder().build();
        // WebExtManager, BaseApp and the lifecycle callbacks are all bound to the application
        // context rather than the one passed in.
        WebExtManager.init((Application) context.getApplicationContext(), configuration);

        BaseApp.init(context.getApplicationContext());
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new VipActivityLifecycleCallbacks());

        initVisitAgent(context);

        // 初始化UWS
        UwsCommonServiceIm commonServiceIm = new UwsCommonServiceIm();
        // The same UwsCommonServiceIm instance serves as both the account service and the instant
        // service.
        new UwsAgent.Builder(context)
                .setDebug(EnvConstantManager.getInstance().DEBUG())
                .setAccountService(commonServiceIm)
                .setJumpService(new UwsJumpServiceIm())
                .setStatisticService(new VipStatisticService())
                .setInstantService(commonServiceIm).setProductId("UC_VIP")
                .create();

        UcRouterAgent.getInstance().setRouterService(new VipRouterService());
        return this;
    }

    /**
     * Signs the user in, or refreshes sign-in when already logged in, then fetches account data
     * for the resulting token. The Handler is bound to the main looper, so handleLoginMessage runs
     * on the main thread whichever thread SignInHelper replies from.
     */
    @SuppressLint("HandlerLeak")
    @Override
    public void reqSignInVipAccount(final Context appContext, final boolean isNeedCardDataInfoCallback,
                                    final VipAccountResultCallback resultCallback) {
        UCLogUtil.i("VipAgentWrapper", "reqSignInVipAccount");

        // 回调handler
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleLoginMessage(msg, appContext, isNeedCardDataInfoCallback, resultCallback);
            }
        };

        // The login check runs on the SDK's async executor, off the caller's thread; both branches
        // reply through the same handler.
        UCDispatcherManager.getInstance().getAsyncTaskExecutor().runOnAsyncExecutor(new Runnable() {
            @Override
            public void run() {
                if (AccountAgent.isLogin(appContext, CacheCipher.appId)) {
                    UCLogUtil.i("VipAgentWrapper", "reqReSignin");
                    SignInHelper.reqReSignin(appContext, handler, CacheCipher.appId);
                } else {
                    UCLogUtil.i("VipAgentWrapper", "reqToken");
                    SignInHelper.reqToken(appContext, handler, CacheCipher.appId);
                }
            }
        });
    }

    @Override
    public VipAgentInterface setCommunicationDispatcher(IVipCommunicationDispatcher dispatcherVIP) {
        if (dispatcherVIP != null) {
            // A null dispatcher is ignored, keeping any earlier one in
            // CommunicationDispatcherHolder.
            CommunicationDispatcherHolder.dispatcher = dispatcherVIP;
        }
        return this;
    }

    @Override
    public VipAgentInterface setImageLoadDispatcher(IImageLoad imageLoad) {
        ImageLoadManager.getInstance().setInstall(imageLoad);
        return this;
    }

    @Override
    public VipAgentInterface setInstantDispatcher(UCIInstantDispatcher dispatcher) {
        UCDispatcherManager.getInstance().registInstantDispatcher(dispatcher);
        return this;
    }

    @Override
    public VipAgentInterface setOapsDispatcher(UCIOapsDispatcher dispatcher) {
        UCDispatcherManager.getInstance().registOapsDispatcher(dispatcher);
        return this;
    }

    @Override
    public VipAgentInterface setStatisticsDispatcher(UCIStatisticsDispatcher dispatcher) {
        UCDispatcherManager.getInstance().register(null, dispatcher);
        return this;
    }

    /**
     * Validates channelId at once, unlike getVipAndPrivilegeListInfo, then creates a
     * ShowBootPromptsTask that uses context both for the account lookup and for showing the
     * dialog; callbackHandler later receives the prompt data from PromptCallback.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void showBootPrompts(final Context context, final String channelId, final Handler callbackHandler) {
        UCLogUtil.i("VipAgentWrapper", "showBootPrompts");
        if (TextUtils.isEmpty(channelId)) {
            throw new IllegalArgumentException("channelId can not be empty");
        }
        new ShowBootPromptsTask(this, context, CacheCipher.appId, channelId, callbackHandler, context);
    }

    /**
     * Opens uri in an activity that handles ACTION_VIEW for it. When none does, it falls back to
     * openDeepLink with no payment parameters, so ucvip links still open in the in-app web
     * container.
     */
    @Override
    public void startLinkActivity(Context context, Uri uri) {
        if (uri == null) {
            throw new IllegalArgumentException("uri can not be null");
        }
        // 判断是否有能处理uri的应用
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        List<ResolveInfo> targetList = context.getPackageManager()
                .queryIntentActivities(intent, 0);
        if (targetList.isEmpty()) {
            openDeepLink(context, uri, "");
            return;
        }
        // Two extras carry this app's code and package name; their key names are decoded at
        // runtime by UCCommonXor8Provider.
        intent.putExtra(UCCommonXor8Provider.getNormalStrByDecryptXOR8("ixxWkglm"), ApkInfoHelper.getAppCode(context));
        intent.putExtra(UCCommonXor8Provider.getNormalStrByDecryptXOR8("CMQWNZGEWXCO"), context.getPackageName());
        // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // PackageAccessChecker decides whether the target may be opened; if not, handleBlocked
        // runs and nothing starts. Start failures are logged, not thrown.
        if (!PackageAccessChecker.canOpen(context, intent.getPackage())) {
            PackageAccessChecker.handleBlocked(context, intent.getPackage());
        } else {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                UCLogUtil.e("VipJumpHelper", e);
            }
        }

    }

    @Override
    public void startMain(Context context) {
        if (!TextUtils.isEmpty(CacheCipher.UrlConfig.mainHtml)) {
            startLinkActivity(context,
                    Uri.parse(CacheCipher.UrlConfig.deepLinkPrefix + "html=" + URLEncoder.encode(CacheCipher.UrlConfig.mainHtml)));
        }
    }

    /**
     * Runs on the main thread through the handler in reqSignInVipAccount; msg.obj must be a
     * UserEntity or null. The log records only whether the token is empty, never the token itself.
     */
    private void handleLoginMessage(Message msg, Context appContext, boolean isNeedCardDataInfoCallback, VipAccountResultCallback accountResultCallback) {
        UserEntity entity = (UserEntity) msg.obj;
        UCLogUtil.i("VipAgentWrapper", "handleLoginMessage result token = "
                + (entity == null ? "null" : TextUtils.isEmpty(entity.getAuthToken())));
        new UCStatisticsHelper.StatBuilder()
                .logTag("106")
                .eventId("handleLoginMessage")
                .putInfo("response", entity == null ? "null" : String.valueOf(entity.getResult()))
                .statistics();
        // Only result code 30001001 leads to an account request; a null entity or any other code
        // reports 1002, and card info is then fetched with a null token if asked for.
        if (entity != null && entity.getResult() == 30001001) {
            // 请求vip account
            VipDataRepository.getVipAccountInfo(appContext, entity.getAuthToken(), null, CacheCipher.appId, accountResultCallback);
            if (isNeedCardDataInfoCallback) {
                VipDataRepository.getCardOperationInfo(entity.getAuthToken(), accountResultCallback);
            }
        } else {
            VipDataRepository.notifyResultCode(accountResultCallback, "1002");
            if (isNeedCardDataInfoCallback) {
                VipDataRepository.getCardOperationInfo(null, accountResultCallback);
            }
        }
    }

    /**
     * Routes a URI into the in-app web container, passing nativePayParams as jsonArguments. An
     * empty URI does nothing.
     */
    public final void openDeepLink(Context context, Uri uri, String nativePayParams) {
        if (TextUtils.isEmpty(uri.toString())) {
            return;
        }
        // The scheme check ignores case, so UCVIP links match too. Such links must carry an html
        // parameter naming the page; without it nothing opens.
        if ("ucvip".equalsIgnoreCase(uri.getScheme())) {
            // ucvip 的deeplink
            String url = uri.getQueryParameter("html");

            if (TextUtils.isEmpty(url)) {
                return;
            }

            StringBuilder deeplinkParams = new StringBuilder();

            for (String name : uri.getQueryParameterNames()) {
                if (!"html".equals(name)) {
                    if (!TextUtils.isEmpty(deeplinkParams)) {
                        deeplinkParams.append("&");
                    }
                    deeplinkParams.append(String.format("%s=%s", name, uri.getQueryParameter(name)));
                }
            }
            // 添加deeplinkParams参数
            if (deeplinkParams.length() > 0) {
                url = String.format("%s&deepLinkParams=%s", url, URLEncoder.encode(deeplinkParams.toString()));
            }
            new WebExtRouter()
                    .setUrl(url)
                    .setFragment(VipWebExtFragment.class, WebExtCompatActivity.class)
                    .addString("jsonArguments", nativePayParams)
                    .start(context);
        } else {
            // Other schemes open the URI unchanged, but only from an Activity context; from any
            // other context the call does nothing.
            if (context instanceof Activity) {
                new WebExtRouter()
                        .setUrl(uri.toString())
                        .setFragment(VipWebExtFragment.class, WebExtCompatActivity.class)
                        .addString("jsonArguments", nativePayParams)
                        .start(context);
            }
        }
    }

}
