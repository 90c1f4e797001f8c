/*
 * Keeps a cache of files keyed by config id, filled by change callbacks from file providers, and
 * serves it through direct lookups and per-id observables. `watch` hooks `EntityFileProvider` and
 * `EntityPluginFileProvider` change events. Each event updates `fileMap` and pushes the file into
 * any observable stored for that id. `file` reads the cache and, on a miss, asks the controller to
 * preload. `observeFile` builds at most one stored observable per id, which emits the cached file
 * on subscribe. Both maps are concurrent because provider callbacks and callers touch them.
 */
package com.heytap.nearx.cloudconfig.impl

import com.heytap.common.Logger
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.api.EntityProvider
import com.heytap.nearx.cloudconfig.api.FileService
import com.heytap.nearx.cloudconfig.observable.Observable
import com.heytap.nearx.cloudconfig.observable.OnSubscribe
import java.io.File
import java.util.concurrent.ConcurrentHashMap

internal class FileServiceImpl(private val cloudconfig: CloudConfigCtrl, private val logger: Logger) : FileService {

    /**
     * Latest file reported per config id; written only by the `watch` callbacks.
     */
    private val fileMap: ConcurrentHashMap<String, File> = ConcurrentHashMap()
    /**
     * Holds one observable per config id; disposing it removes the entry, so the next
     * `observeFile` call builds a fresh one.
     */
    private val configObservableMap: ConcurrentHashMap<String, Observable<File>> = ConcurrentHashMap()

    private fun print(obj: Any, tag: String = "FileService") {
        logger.d(tag, obj.toString())
    }

    override fun file(configId: String): File? {
        return fileMap[configId] ?: run {
            // The preload is not awaited. The caller gets null, and the file only appears here
            // once a watched provider reports it.
            cloudconfig.preloadIfConfigUnExists(configId)
            print("config【$configId】 is uncached, check file online .. ")
            null
        }
    }

    override fun listFiles(): List<File> = fileMap.values.toList()

    override fun observeFile(configId: String): Observable<File> {
        return configObservableMap.getOrPut(configId) {
            // The returned provider is not kept; the call is made only for its effect before the
            // observable is built.
            this@FileServiceImpl.cloudconfig.newEntityProvider(configId, 2)
            Observable.create<File>(
                onSubscribe = object : OnSubscribe<File> {
                    override fun call(subscriber: (File) -> Unit) {
                        // On subscribe it emits at once only if the file is already cached;
                        // otherwise subscribers wait for `watch` to push one.
                        this@FileServiceImpl.file(configId)?.run { subscriber(this) }
                    }
                },
                onDisposed = { configObservableMap.remove(configId) }

            )
        }
    }

    internal fun watch(provider: EntityProvider<*>) {
        if (provider is EntityFileProvider) {
            // `File` equality compares paths, so reporting the same path twice updates and emits
            // only the first time.
            provider.observeFileChanged { code, file ->
                if (fileMap[code] != file) {
                    fileMap[code] = file
                    // The key filter matches at most the one entry for this code, whose observable
                    // receives the new file.
                    this@FileServiceImpl.configObservableMap.filter { it.key == code }
                            .forEach { entry -> entry.value.invoke(file) }
                    print("on File configChanged: $code -> $file ..")
                }
            }
        }
        // This check is independent of the one above and repeats the same update logic for plugin
        // file providers.
        if (provider is EntityPluginFileProvider) {
            provider.observeFileChanged { code, file ->
                if (fileMap[code] != file) {
                    fileMap[code] = file
                    this@FileServiceImpl.configObservableMap.filter { it.key == code }
                            .forEach { entry -> entry.value.invoke(file) }
                    print("on File configChanged: $code -> $file ..")
                }
            }
        }
    }

}
