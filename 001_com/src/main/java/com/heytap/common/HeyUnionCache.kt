package com.heytap.common

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The network SDKs' cache of lists by key: a memory part, filled from a database read on first use
 * ([database]...[DatabaseCacheLoader.saveInMem]) or in the background ([DatabaseCacheLoader.async]).
 */
class HeyUnionCache<T> private constructor(private val executor: ExecutorService) {

    /**
     * Runs on the shared pool by default, so work from every instance competes for the same
     * threads.
     */
    internal fun execute(work: Runnable) = executor.execute(work)

    /** The memory part: lists by key. */
    class MemoryCache<T> {
        // Safe to read and write from several threads. A put replaces the whole list.
        private val map = ConcurrentHashMap<String, List<T>>()

        fun put(key: String, value: List<T>) {
            map[key] = value
        }

        fun get(key: String): List<T> = map[key] ?: emptyList()
    }

    private val memory = MemoryCache<T>()

    fun memory(): MemoryCache<T> = memory

    fun database(read: () -> List<T>): DatabaseCacheLoader<T> = DatabaseCacheLoader(this, read)

    fun http(fetch: () -> List<T>): RequestDataLoader<T> = RequestDataLoader(this, fetch)

    companion object {
        // Unbounded pool shared by every instance made with the default executor.
        private val IO: ExecutorService by lazy { Executors.newCachedThreadPool() }

        // Each instance has its own memory, so two instances never see each other's lists.
        fun <T> instance(executor: ExecutorService = IO): HeyUnionCache<T> = HeyUnionCache(executor)
    }
}

/** Reads a list from the database, from memory first once [saveInMem] names the key. */
class DatabaseCacheLoader<T>(private val cache: HeyUnionCache<T>, private val read: () -> List<T>) {
    /**
     * Not volatile; set the key before handing the loader to another thread.
     */
    private var key: String? = null

    fun saveInMem(key: String): DatabaseCacheLoader<T> = apply { this.key = key }

    fun get(): List<T> {
        val k = key
        if (k != null) {
            // Empty lists are never kept, so an empty result reads the database again on every
            // call.
            cache.memory().get(k).let { if (it.isNotEmpty()) return it }
        }
        val data = read()
        if (k != null && data.isNotEmpty()) {
            cache.memory().put(k, data)
        }
        return data
    }

    fun async(callback: CacheAsyncCallback<T>) {
        // The callback runs on the executor thread, and an exception from read is raised there.
        cache.execute { callback.call(get()) }
    }
}

/**
 * Fetches a list from the network: [get] answers the one kept in memory under [saveInMem]'s key unless it is
 * empty or [expireIf] says it has expired, else fetches it (and keeps a non-empty answer); [async] does so in the background.
 */
class RequestDataLoader<T>(private val cache: HeyUnionCache<T>, private val fetch: () -> List<T>) {
    private var key: String? = null
    /**
     * By default a kept list never expires.
     */
    private var expired: () -> Boolean = { false }

    fun expireIf(expired: () -> Boolean): RequestDataLoader<T> = apply { this.expired = expired }

    fun saveInMem(key: String): RequestDataLoader<T> = apply { this.key = key }

    fun get(): List<T> {
        val k = key
        // [expired] is consulted only when a key is set, and once per call.
        if (k != null && !expired()) {
            cache.memory().get(k).let { if (it.isNotEmpty()) return it }
        }
        val data = fetch()
        // An empty fetch returns empty but leaves the old list in memory. Only a non-empty one
        // replaces it.
        if (k != null && data.isNotEmpty()) {
            cache.memory().put(k, data)
        }
        return data
    }

    fun async() {
        // The result is discarded. This only refreshes memory for later [get] calls.
        cache.execute { get() }
    }
}
