/*
 * Keeps an in-memory map from each config id to the latest file it was given, and lets callers
 * read that file or subscribe to changes. Files enter the map only through watch, which listens on
 * file and plugin-file providers. Each new file replaces the old one and is pushed to the
 * observable registered for that id, if there is one. Reading an id that is not in the map starts
 * a preload and returns null, so the file reaches the caller later through observeFile.
 */
package com.oplus.nearx.cloudconfig.impl

import com.oplus.common.Logger
import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.api.EntityProvider
import com.oplus.nearx.cloudconfig.api.FileService
import com.oplus.nearx.cloudconfig.observable.Observable
import com.oplus.nearx.cloudconfig.observable.OnSubscribe
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class FileServiceImpl(private val cloudconfig: CloudConfigCtrl, private val logger: Logger) : FileService {

    /**
     * Written only by the change callbacks in watch; entries are replaced here but never removed.
     */
    private val fileMap = ConcurrentHashMap<String, File>()
    /**
     * Holds at most one observable per config id; the entry is removed when that observable is
     * disposed.
     */
    private val configObservableMap = ConcurrentHashMap<String, Observable<File>>()

    private fun print(obj: Any, tag: String = "FileService") {
        logger.d(tag, obj.toString())
    }


    override fun file(configId: String): File? {

        // On a miss this asks the controller to preload the config and returns null at once; the
        // file arrives later through watch.
        return fileMap[configId] ?: let {

            cloudconfig.preloadIfConfigUnExists(configId)
            print("config【$configId】 is uncached, check file online .. ")
            null
        }
    }

    override fun listFiles(): List<File> {

        return fileMap.values.toList()

    }

    override fun observeFile(configId: String): Observable<File> {

        return configObservableMap[configId]
                ?: run {
                    cloudconfig.newEntityProvider(configId, 2)
                    // On subscribe it emits the cached file at once if there is one; otherwise
                    // nothing comes until watch pushes a change.
                    Observable.create(object : OnSubscribe<File> {

                        override fun call(subscriber: (File) -> Unit) {
                            file(configId)?.also(subscriber)
                        }

                    }, disposed = {
                        configObservableMap.remove(configId)
                    })
                }.let {
                    // If two callers race, putIfAbsent keeps the observable stored first and the
                    // other caller gets that one back, so both share it.
                    configObservableMap.putIfAbsent(configId, it) ?: it
                }
    }

    internal fun watch(provider: EntityProvider<*>) {

        if (provider is EntityFileProvider) {
            provider.observeFileChanged { configId, file ->

                if (fileMap[configId] != file) {
                    fileMap[configId] = file

                    // filterKeys copies the matching entries, of which there is at most one;
                    // invoking the observable delivers the file to its subscribers.
                    configObservableMap.filterKeys {
                        it == configId
                    }.onEach {
                        it.value(file)
                    }
                    print("on File configChanged: $configId -> $file ..")
                }

            }
        }

        // Plugin file providers get the same handling; this check runs separately from the one
        // above.
        if (provider is EntityPluginFileProvider) {
            provider.observeFileChanged { configId, file ->

                if (fileMap[configId] != file) {
                    fileMap[configId] = file

                    configObservableMap.filterKeys {
                        it == configId
                    }.onEach {
                        it.value(file)
                    }
                    print("on File configChanged: $configId -> $file ..")
                }

            }
        }

    }

}
