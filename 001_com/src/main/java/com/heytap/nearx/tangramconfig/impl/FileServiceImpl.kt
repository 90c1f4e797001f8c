/*
 * Keeps the latest config file per config id and hands it out directly or through a per-id
 * Observable. watch registers a change listener on file-backed providers. Each new file for an id
 * is stored in fileMap and pushed to that id's observable, and file and observeFile read from
 * there.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.EntityProvider
import com.heytap.nearx.tangramconfig.api.FileService
import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.nearx.tangramconfig.observable.OnSubscribe
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Description :
 * 1. 获取本地缓存的ConfigFile目录
 * 2. 如果未缓存的监听文件变化通知
 */
class FileServiceImpl(
        private val cloudconfig: TangramConfigCtrl, private val logger: Logger
) : FileService {

    private val fileMap: ConcurrentHashMap<String, File> = ConcurrentHashMap()

    private val configObservableMap: ConcurrentHashMap<String, Observable<File>> = ConcurrentHashMap()

    @Suppress("SameParameterValue")
    private fun print(message: Any?, tag: String = "FileService") = logger.d(tag, message.toString())

    /**
     * On a cache miss it asks the controller to preload the config and returns null; the file
     * arrives later through watch.
     */
    override fun file(configId: String): File? =
            fileMap[configId] ?: run {
                cloudconfig.preloadIfConfigUnExists(configId)
                print("config【$configId】 is uncached, check file online .. ")
                null
            }

    override fun listFiles(): List<File> =
            fileMap.values.toList()


    override fun observeFile(configId: String): Observable<File> {
        // 1. check observableMap
        val observable = configObservableMap[configId] ?: run {

            // trigger check update if not preload
            cloudconfig.newEntityProvider(configId, 2)

            // On subscribe the cached file is emitted at once if there is one, and later files
            // come from watch. The trailing block removes this id's entry when Observable invokes
            // it.
            val obs = Observable.create<File>(object : OnSubscribe<File> {
                override fun call(subscriber: (File) -> Unit) {
                    file(configId)?.let {
                        subscriber(it)
                    }
                }
            }) { configObservableMap.remove(configId) }
            // If another thread stored an observable first, putIfAbsent returns it and that one is
            // used, so each id keeps a single observable.
            configObservableMap.putIfAbsent(configId, obs) ?: obs
        }
        return observable
    }

    internal fun watch(provider: EntityProvider<*>) {
        if (provider is EntityFileProvider) {
            provider.observeFileChanged { configId, file ->
                if (fileMap[configId] != file) {
                    // The inequality check above stops the same file from being stored and emitted
                    // twice.
                    fileMap[configId] = file
                    // Keys are unique, so at most one observable receives the file.
                    configObservableMap.filterKeys { it == configId }.forEach { (_, u) ->
                        u.invoke(file)
                    }
                    print("on File configChanged: $configId -> $file ..")
                }
            }
        }
        // Both provider types get the same handler; a provider of any other type is ignored.
        if (provider is EntityPluginFileProvider) {
            provider.observeFileChanged { configId, file ->
                if (fileMap[configId] != file) {
                    fileMap[configId] = file
                    configObservableMap.filterKeys { it == configId }.forEach { (_, u) ->
                        u.invoke(file)
                    }
                    print("on File configChanged: $configId -> $file ..")
                }
            }
        }
    }
}
