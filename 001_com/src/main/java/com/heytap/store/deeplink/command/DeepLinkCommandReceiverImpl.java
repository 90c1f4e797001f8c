package com.heytap.store.deeplink.command;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.deeplink.DeepLinkUrlPath;
import com.heytap.store.util.statistics.bean.StatisticsBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The registry of deep-link commands: finds the command for a link (its oppostore:// path, a url
 * pattern such as the product pages, else the web page for http links, else the unknown command).
 */
public class DeepLinkCommandReceiverImpl implements IDeepLinkCommandReceiver {

    public static final int TYPE_WEB = 0;
    public static final int TYPE_UNKNOWN = -1;

    private static volatile DeepLinkCommandReceiverImpl instance;
    private final List<DeepLinkCommand> commands = new ArrayList<>();

    public static DeepLinkCommandReceiverImpl getInstance() {
        if (instance == null) {
            synchronized (DeepLinkCommandReceiverImpl.class) {
                if (instance == null) instance = new DeepLinkCommandReceiverImpl();
            }
        }
        return instance;
    }

    @Override
    public synchronized void addCommand(DeepLinkCommand deepLinkCommand) {
        // Null is ignored. A command of a class already registered replaces the old one in the
        // same position, so the lookup order is kept.
        if (deepLinkCommand == null) return;
        for (int i = 0; i < commands.size(); i++) {
            DeepLinkCommand c = commands.get(i);
            if (c.getClass() == deepLinkCommand.getClass()) {
                commands.set(i, deepLinkCommand);
                return;
            }
        }
        commands.add(deepLinkCommand);
    }

    public void register(DeepLinkCommand deepLinkCommand) {
        addCommand(deepLinkCommand);
    }

    /** The last path segment of an oppostore:// link of either store host ("payments", "home"...). */
    private static String storePath(String link) {
        // The host is searched for in lower case, but the path is cut from the original link. The
        // host may appear anywhere in the link, and the first host listed that is found wins. For
        // example, a rest of "payments/?a=1" gives "payments". The result is null when neither
        // host appears.
        String l = link.toLowerCase(Locale.ROOT);
        for (String host : new String[]{DeepLinkUrlPath.DEEP_LINK_HOST_HEY_TAP, DeepLinkUrlPath.DEEP_LINK_HOST}) {
            int i = l.indexOf(host);
            if (i >= 0) {
                String rest = link.substring(i + host.length());
                int q = rest.indexOf('?');
                if (q >= 0) rest = rest.substring(0, q);
                while (rest.endsWith("/")) rest = rest.substring(0, rest.length() - 1);
                return rest;
            }
        }
        return null;
    }

    @Override
    public synchronized DeepLinkCommand lookupCommandByAddress(String deepLinkUrl) {
        // An empty link gets the unknown command, which is null when none is registered.
        if (TextUtils.isEmpty(deepLinkUrl)) return lookupCommandByType(TYPE_UNKNOWN);
        String path = storePath(deepLinkUrl);
        // A "url=" path wraps a web address, not a command path, so it falls through to the web
        // command below.
        if (path != null && !path.startsWith("url=")) {
            for (DeepLinkCommand c : commands) {
                String own = c.getDeepLinkUrl();
                // Only commands whose own link uses the store scheme are compared by path,
                // ignoring case.
                if (!TextUtils.isEmpty(own) && own.startsWith(DeepLinkUrlPath.DEEP_LINK_SCHEME)
                        && path.equalsIgnoreCase(storePath(own))) {
                    return c;
                }
            }
        }
        String urlPath = null;
        try {
            urlPath = Uri.parse(deepLinkUrl).getPath();
        } catch (Exception ignored) {
        }
        if (urlPath != null) {
            for (DeepLinkCommand c : commands) {
                String own = c.getDeepLinkUrl();
                // A command link starting with "/" is a regex that must match the whole url path.
                // A malformed pattern is skipped, not thrown.
                if (!TextUtils.isEmpty(own) && own.startsWith("/")) {
                    try {
                        if (urlPath.matches(own)) return c;
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        String lower = deepLinkUrl.toLowerCase(Locale.ROOT);
        // http(s) links that no pattern matched go to the web command.
        if (lower.startsWith("http://") || lower.startsWith("https://")) return lookupCommandByType(TYPE_WEB);
        if (path != null && path.startsWith("url=")) return lookupCommandByType(TYPE_WEB);
        // May return null if no unknown-type command is registered.
        return lookupCommandByType(TYPE_UNKNOWN);
    }

    @Override
    public synchronized DeepLinkCommand lookupCommandByType(int urlType) {
        for (DeepLinkCommand c : commands) {
            if (c.getDeepLinkUrlType() == urlType) return c;
        }
        return null;
    }

    @Override
    public void runCommand(Activity activity, DeepLinkInterpreter deepLinkInterpreter, Handler startedHandler,
                           StatisticsBean statisticsBean) {
        // This runs the command found when the interpreter was built, not a fresh lookup.
        DeepLinkCommand c = deepLinkInterpreter == null ? null : deepLinkInterpreter.getDeepLinkCommand();
        if (c != null) c.execute(activity, deepLinkInterpreter, startedHandler, statisticsBean);
    }
}
