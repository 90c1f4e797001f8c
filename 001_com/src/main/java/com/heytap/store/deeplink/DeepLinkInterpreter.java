package com.heytap.store.deeplink;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.store.deeplink.command.DeepLinkCommand;
import com.heytap.store.deeplink.command.DeepLinkCommandReceiverImpl;
import com.heytap.store.deeplink.interceptor.IInterceptor;
import com.heytap.store.deeplink.interceptor.InterceptorCallback;
import com.heytap.store.deeplink.navigationcallback.NavigationCallback;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.util.statistics.bean.StatisticsBean;

/**
 * Reads one store link (oppostore:// deep link or web url), finds the command registered for it and
 * runs it, after the interceptor (login) lets it through.
 */
public class DeepLinkInterpreter {

    /** The link a login interceptor held back, to run once signed in. */
    public static DeepLinkInterpreter sCurrent;

    /**
     * This Handler is on the main looper and is handed to commands so they can post UI work from
     * any thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final String originalLink;
    private final Uri uri;
    private final DeepLinkCommand deepLinkCommand;
    private StatisticsBean statisticsBean;

    public DeepLinkInterpreter(String link) {
        this(link, null);
    }

    public DeepLinkInterpreter(String link, IInterceptor interceptor) {
        // A null link becomes "" and surrounding whitespace is dropped. All later checks and
        // lookups see the trimmed text.
        this.originalLink = link == null ? "" : link.trim();
        Uri u;
        try {
            u = Uri.parse(originalLink);
        } catch (Exception e) {
            // Falls back to Uri.EMPTY, so uri is never null.
            u = Uri.EMPTY;
        }
        this.uri = u;
        // The command is looked up once, here. Commands registered after this point do not change
        // this interpreter.
        this.deepLinkCommand = DeepLinkCommandReceiverImpl.getInstance().lookupCommandByAddress(originalLink);
        if (deepLinkCommand != null) {
            // The interceptor is set on the command instance held in the registry. Later links
            // that resolve to the same command share it until it is set again, and null clears it.
            deepLinkCommand.setInterceptor(interceptor);
        }
    }

    public String getOriginalLink() {
        return originalLink;
    }

    public String getUrl() {
        return originalLink;
    }

    public DeepLinkCommand getDeepLinkCommand() {
        return deepLinkCommand;
    }

    /** A query parameter of the link, or "" when absent. */
    public String getDeepLinkParameter(String key) {
        String v = null;
        try {
            // getQueryParameter throws on a non-hierarchical Uri (such as "mailto:x"), hence the
            // check.
            if (uri != null && uri.isHierarchical()) v = uri.getQueryParameter(key);
        } catch (Exception ignored) {
        }
        return v == null ? "" : v;
    }

    public String getParameter(String key) {
        return getDeepLinkParameter(key);
    }

    public DeepLinkInterpreter setStatisticsBean(StatisticsBean bean) {
        this.statisticsBean = bean;
        return this;
    }

    /** Runs the command for the link from this activity. */
    public void operate(final Activity activity, final NavigationCallback callback) {
        // A missing activity, an empty link or no command all end in onUnArrival, never in
        // onArrival.
        if (activity == null || TextUtils.isEmpty(originalLink) || deepLinkCommand == null) {
            if (callback != null) callback.onUnArrival(this, "no command for link");
            return;
        }
        IInterceptor interceptor = deepLinkCommand.getInterceptor();
        if (interceptor == null) {
            run(activity, callback);
            return;
        }
        // onContinue may arrive later (after sign-in), and then runs with the activity captured
        // here.
        interceptor.process(this, new InterceptorCallback() {
            @Override
            public void onInterrupt(DeepLinkInterpreter deepLinkInterpreter) {
                if (callback != null) callback.onInterrupt(deepLinkInterpreter);
            }

            @Override
            public void onContinue(DeepLinkInterpreter deepLinkInterpreter) {
                run(activity, callback);
            }
        });
    }

    private void run(Activity activity, NavigationCallback callback) {
        // The router is tried first. The registered command runs only when the router has no route
        // for the link.
        if (HTAliasRouter.getInstance().hasRoute(originalLink)) {
            // a page of the newer store modules (the product page's link patterns): the store router opens it
            HTAliasRouter.getInstance().navigation(originalLink, activity);
        } else {
            DeepLinkCommandReceiverImpl.getInstance().runCommand(activity, this, HANDLER, statisticsBean);
        }
        // Arrival is reported once the page has been dispatched, not once it is shown.
        if (callback != null) callback.onArrival(this);
    }

    /**
     * open, navigation and navigate all just call operate.
     */
    public void open(Activity activity, NavigationCallback callback) {
        operate(activity, callback);
    }

    public void navigation(Activity activity, NavigationCallback callback) {
        operate(activity, callback);
    }

    public void navigate(Activity activity, NavigationCallback callback) {
        operate(activity, callback);
    }
}
