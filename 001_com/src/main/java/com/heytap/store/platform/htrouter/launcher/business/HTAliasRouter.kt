package com.heytap.store.platform.htrouter.launcher.business

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.platform.htrouter.facade.Postcard
import com.heytap.store.platform.htrouter.facade.callback.InterceptorCallback
import com.heytap.store.platform.htrouter.facade.callback.NavigationCallback
import com.heytap.store.platform.htrouter.facade.template.IInterceptor
import com.heytap.store.platform.htrouter.facade.template.IProvider
import com.heytap.store.platform.htrouter.routes.HTRouterTable
import java.util.regex.Pattern

/**
 * The store router: opens a page from a route path ("/productcomponent/ProductDetailActivity") or from a
 * link that an alias ("oppostore://.../easybuy") or a pattern ("/product/index...") maps onto a path, running
 * the interceptors first; and hands out the services registered by their interface.
 */
class HTAliasRouter private constructor() {

    /**
     * Linked maps keep insertion order, so the first alias or pattern added wins when several
     * match.
     */
    private val routes = LinkedHashMap<String, Class<*>>()
    private val aliases = LinkedHashMap<String, String>()
    private val patterns = LinkedHashMap<String, String>()
    /**
     * Kept sorted by priority, lowest first.
     */
    private val interceptors = ArrayList<Pair<Int, IInterceptor>>()
    /**
     * Keyed by interface; a later registration replaces the earlier one.
     */
    private val services = HashMap<Class<*>, Any>()
    private var context: Context? = null

    companion object {
        /**
         * The table loads on first use, so routes exist even before init is called.
         */
        private val sInstance: HTAliasRouter by lazy { HTAliasRouter().also { HTRouterTable.loadInto(it) } }

        @get:JvmName("instanceOf")
        val instance: HTAliasRouter
            get() = sInstance

        @JvmStatic
        fun getInstance(): HTAliasRouter = sInstance

        @JvmStatic
        fun init(application: Application, debug: Boolean) {
            sInstance.context = application.applicationContext
            // Interceptors added before init get the application here; later ones get it in
            // addInterceptor.
            sInstance.interceptors.forEach { it.second.init(application) }
        }
    }

    fun addRoute(path: String, destination: Class<*>) {
        routes[path] = destination
    }

    /** Links starting with [alias] (scheme, host and path; the query is carried along) open [path]. */
    fun addRouteAliasPair(alias: String, path: String) {
        aliases[alias] = path
    }

    /** Links in which the regular expression [pattern] is found open [path]. */
    fun addRoutePatternPair(pattern: String, path: String) {
        patterns[pattern] = path
    }

    fun addInterceptor(priority: Int, interceptor: IInterceptor) {
        interceptors.add(priority to interceptor)
        // Re-sorted on each add. sortBy is stable, so equal priorities keep the order they were
        // added in.
        interceptors.sortBy { it.first }
        context?.let { interceptor.init(it) }
    }

    fun <T> registerService(service: Class<T>, implementation: T) {
        services[service] = implementation as Any
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getService(service: Class<out T>): T? {
        services[service]?.let { return it as T }
        // Without an exact key, the first service that is an instance of the class is returned.
        // Among several matches, HashMap order decides which one.
        val found = services.values.firstOrNull { service.isInstance(it) } ?: return null
        return found as T
    }

    /** Whether a module's page or service is routed for this link or path. */
    fun hasRoute(link: String): Boolean = resolvePath(link)?.let { routes.containsKey(it) } ?: false

    /** The route path a link or path opens, or null. */
    fun resolvePath(link: String): String? {
        // Checked in order: exact path, path without query, alias prefix, then pattern. For
        // example, "/payment/pay?serial=1" resolves to "/payment/pay".
        if (routes.containsKey(link)) return link
        val bare = link.substringBefore('?')
        if (routes.containsKey(bare)) return bare
        // Aliases are prefixes of the link without its query, so a short alias added first shadows
        // a longer one added later.
        aliases.entries.firstOrNull { bare == it.key || bare.startsWith(it.key) }?.let { return it.value }
        // Compiled on every call. find matches anywhere in the full link, query included.
        patterns.entries.firstOrNull { Pattern.compile(it.key).matcher(link).find() }?.let { return it.value }
        return null
    }

    fun build(path: String): Postcard? {
        val uri = Uri.parse(path)
        // An unresolved link keeps itself as the path, finds no route, and goes to the deep-link
        // interpreter.
        val postcard = Postcard(uri).setPath(resolvePath(path) ?: path)
        // Each query parameter becomes a string extra; for a repeated name, getQueryParameter
        // gives the first value.
        uri.queryParameterNames?.forEach { name -> postcard.withString(name, uri.getQueryParameter(name)) }
        // The full link, for getOriginalUrl; it overwrites a query parameter of the same name.
        postcard.withString("original_link", path)
        return postcard
    }

    fun navigation(url: String?, context: Context?): Any? = navigation(url, context, null)

    fun navigation(url: String?, context: Context?, callback: NavigationCallback?): Any? {
        if (url.isNullOrEmpty()) return null
        val postcard = build(url) ?: return null
        return navigation(postcard, context, callback)
    }

    fun navigation(uri: Uri?, context: Context?): Any? = navigation(uri?.toString(), context, null)

    fun navigation(postcard: Postcard, context: Context?, callback: NavigationCallback?): Any? {
        // With no context and no init, nothing opens and no callback is told.
        val ctx = context ?: this.context ?: return null
        postcard.setContext(ctx)
        val destination = postcard.path?.let { routes[it] }
        if (destination == null) {
            // a link no module routes (a web page, an older store deep link): the store's deep-link interpreter opens it
            if (ctx is Activity) DeepLinkInterpreter(postcard.getOriginalUrl()).operate(ctx, null) else callback?.onLost(postcard)
            return null
        }
        callback?.onFound(postcard)
        var result: Any? = null
        // result is set only if every interceptor continues before this returns. A later continue
        // still opens the page, but null is returned here.
        runInterceptors(0, postcard, object : InterceptorCallback {
            override fun onContinue(postcard: Postcard) {
                result = arrive(destination, postcard, ctx, callback)
            }

            override fun onInterrupt(exception: Throwable?) {
                callback?.onInterrupt(postcard)
            }
        })
        return result
    }

    private fun runInterceptors(index: Int, postcard: Postcard, end: InterceptorCallback) {
        // Past the last interceptor: the page opens.
        if (index >= interceptors.size) {
            end.onContinue(postcard)
            return
        }
        interceptors[index].second.process(postcard, object : InterceptorCallback {
            override fun onContinue(postcard: Postcard) = runInterceptors(index + 1, postcard, end)
            override fun onInterrupt(exception: Throwable?) = end.onInterrupt(exception)
        })
    }

    private fun arrive(destination: Class<*>, postcard: Postcard, ctx: Context, callback: NavigationCallback?): Any? {
        // A service route starts no activity; it returns the registered instance, or null if none.
        if (IProvider::class.java.isAssignableFrom(destination)) {
            return services.values.firstOrNull { destination.isInstance(it) }
        }
        val intent = Intent(ctx, destination).putExtras(postcard.bundle)
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
        callback?.onArrival(postcard)
        return null
    }
}

/** The link a navigation started from. */
fun Postcard.getOriginalUrl(): String? = bundle.getString("original_link") ?: uri?.toString()
