/*
 * Works out and owns where one product's cached configs live on disk and in preferences. The init
 * block builds a per-process directory name, a database name prefix and a preference file name
 * from the product id, the process name, the env debug flag and a hash of the match conditions.
 * needCompatibles must run first, because it sets the lateinit conditionDires that fileConfigDir,
 * createTempConfigDir and filePath read. It also picks either the matchConditions directory or the
 * matchConditiones directory. validateLocalConfigs scans names of the form id@version, keeps the
 * newest version per configId and deletes older copies; versions and flags are kept in dirSp.
 */
package com.heytap.nearx.tangramconfig.datasource

import android.content.Context
import android.content.SharedPreferences
import com.heytap.baselib.cloudctrl.util.ProcessProperties
import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.Env
import com.heytap.nearx.tangramconfig.api.IFilePath
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.device.MatchConditions
import com.heytap.nearx.tangramconfig.util.LogUtils
import com.heytap.nearx.tangramconfig.util.md5
import java.io.File
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * @param env：if [Env.isDebug] is true, the config files named TCG_productId_processName_test
 * else the config files named TCG_productId_processName
 * @param configRootDir specific the dir path to storage the config files
 */
class DirConfig(context: Context, env: Env = Env.TEST, productId: String, configRootDir: String,
                matchConditions: MatchConditions? = null, logger: Logger? = null,
                networkChangeUpdateSwitch: Boolean, processName: String = "", matchConditiones: MatchConditions? = null) : IFilePath {

    internal val context: Context
    val matchConditions: MatchConditions?
    private val logger: Logger?
    private val networkChangeUpdateSwitch: Boolean
    /**
     * Alternate conditions; their hash names conditionDirNames, which needCompatibles switches to
     * when only that directory holds cached file configs.
     */
    val matchConditiones: MatchConditions?

    val mProductId: String

    var netWorkChangeState: Int

    /**
     * The directory that storage configs
     */
    private var conditionDirName: String
    /**
     * Fixed at init; needCompatibles copies it into conditionDirName when it chooses the alternate
     * conditions.
     */
    private val conditionDirNames: String
    /**
     * Guard so the directory choice in needCompatibles runs only once per instance.
     */
    private var isComposite: Boolean


    /**
     * The directory that storage configs
     */
    internal var configDirName: String

    /**
     * The prefix of the config data source file name
     */
    private var databasePrefix: String

    /**
     * The shared preferences of the config source
     * version information and configId. shared preferences
     * the file name is {@link sharePreferenceKey}
     */
    var sharePreferenceKey: String

    /**
     * Set only in needCompatibles. Reading it earlier (through fileConfigDir, createTempConfigDir
     * or filePath for types other than 1) throws UninitializedPropertyAccessException.
     */
    lateinit var conditionDires: File


    /**
     * Root directory that holds one subdirectory per condition set, computed once on first access
     * by the DirConfigConfigDirClosure2 initializer.
     */
    private val configDir: File by lazy(DirConfigConfigDirClosure2(configRootDir, this))

    /**
     * Uses conditionDirName as it stands on first access, which is inside needCompatibles before
     * any switch, so it keeps the primary name. Uses mkdir, so configDir must already exist.
     */
    private val conditionDir: File by lazy {

        print("create condition dir : $configDir${File.separator}$conditionDirName")
        File("$configDir${File.separator}$conditionDirName").apply {
            if (!exists()) {
                mkdir()
            }
        }

    }

    private val conditionDirs: File by lazy {

        print("create condition dir : $configDir${File.separator}$conditionDirNames")
        File("$configDir${File.separator}$conditionDirNames").apply {
            if (!exists()) {
                mkdir()
            }
        }

    }

    /**
     * Lazy, so it is fixed to whatever conditionDires holds on first access; later reassignments
     * do not move it.
     */
    private val fileConfigDir: File by lazy {
        print("create fileConfigDir : $conditionDires${File.separator}$DIR_FILE")
        File("$conditionDires${File.separator}$DIR_FILE").apply {
            if (!exists()) {
                mkdir()
            }
        }
    }

    private val tempConfigDir: File by lazy {

        File("$conditionDires${File.separator}$DIR_TEMP").apply {
            if (!exists()) {
                mkdirs()
            }
        }

    }


    private var dirSp: DirConfigSp

    private fun clearSharePreferenceCache(name: String) {
        val sp: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.clear()
        editor.commit()
    }

    /**
     * Removes the type's prefix and splits the rest at '@'. Example: type 2 file
     * "TCG_Nearx_abc@12" becomes "abc@12", which gives ("abc", 12). A non-numeric tail gives
     * version 0, and "a@b@3" gives ("a", 3) because first and last parts are taken.
     */
    private fun configInfo(type: Int, config: File): Pair<String, Int> {
        val fileName = config.name.substring(
                when (type) {
                    2, 3 -> "${NEARX}_"
                    else -> databasePrefix
                }.length
        )
        val data = fileName.split("@")
        return data.first() to (data.last().toIntOrNull() ?: 0)
    }

    /**
     * Checks and creates the directory on every call with mkdirs, so temp paths stay valid even if
     * the directory was removed after an earlier call.
     */
    private fun createTempConfigDir(): File {
        val tempConfigDir = File("$conditionDires${File.separator}$DIR_TEMP")
        if (!tempConfigDir.exists()) {
            tempConfigDir.mkdirs()
        }
        return tempConfigDir
    }

    /**
     * Type 1 entries are app databases and are deleted by name through Context; every other type
     * is removed as a plain path.
     */
    private fun deleteConfig(configType: Int, configFile: File) {
        when (configType) {
            1 -> context.deleteDatabase(configFile.name)
            else -> configFile.delete()
        }
    }

    /**
     * Deletes depth-first, because File.delete cannot remove a directory that still has entries.
     */
    private fun deleteFile(file: File) {
        if (file.isDirectory) {
            file.listFiles()?.forEach {
                deleteFile(it)
            }
        }
        file.delete()
    }

    internal fun print(message: String, tag: String = "DirData") {
        logger?.d(tag, message)
    }

    /**
     * Keeps at most the newest version per configId. Example: the list holds a@3 and the scan
     * meets a@5, so the a@3 path is deleted and a@5 is inserted at index 0, where the later
     * de-duplication keeps it. If the scan meets a@3 or a@2 instead, the scanned file itself is
     * deleted.
     */
    private fun validateConfig(type: Int, configList: MutableList<ConfigData>, file: File) {
        val (configId, configVersion) = configInfo(type, file)
        val configData = configList.find { it.configId == configId }
        if (null == configData) {
            configList.add(ConfigData(configId, type, configVersion, 0, null))
        } else {
            if (configData.configVersion < configVersion) {
                val old = File(filePath(configId, configData.configVersion, type))
                deleteConfig(type, old)
                print("delete old data source($type): $old")
                configList.add(0, ConfigData(configId, type, configVersion, 0, null))
            } else {
                print("delete old data source($type): $configData")
                deleteConfig(type, file)
            }
        }
    }

    /**
     * 删除指定配置
     */
    internal fun clearConfig(configId: String, configType: Int, configFile: File) {
        // Type 1 matches only databases named exactly prefix+configId@digits. Other types match
        // siblings inside configFile's parent, so configFile serves only to locate that directory.
        when (configType) {
            1 -> {
                context.databaseList()
                        .filter {
                            Regex("^$databasePrefix$configId@\\d+\$").matches(it)
                        }
                        .forEach {
                            context.deleteDatabase(it)
                            print("delete old data source($configType): $it")
                        }
            }
            else -> {
                configFile.parentFile?.listFiles { _, name ->
                    Regex("^${NEARX}_${configId}@\\d+\$").matches(name)
                }?.forEach {
                    it.delete()
                    print("delete old data source($configType): $it")
                }
            }
        }
        // Drops both the current-version key (the bare configId) and the max-version key for this
        // config.
        dirSp.remove(configId)
        dirSp.remove("$CONFIGID_MAX_PREF$configId")
    }

    /**
     * Treats whatever is current as the set to keep: conditionDirName, databasePrefix and
     * sharePreferenceKey. After needCompatibles has switched to the alternate conditions, the
     * alternate data is kept and the primary data is deleted.
     */
    fun clearOtherConditionsConfig() {
        // 删除目录下的配置文件
        val fileList = configDir.listFiles()
                .filter {
                    it.name.startsWith(NEARX) && it.name != conditionDirName
                }
        fileList.forEach {
            print("delete other conditions file source: $it")
            deleteFile(it)
        }

        // 删除数据库文件
        context.databaseList()
                .filter {
                    // Selects databases of this product and process that do not carry the current
                    // condition prefix.
                    Regex("${NEARX}_${configDirName}_\\S+@\\d+$").matches(it)
                            && !Regex("^$databasePrefix\\S+@\\d+$").matches(it)
                }
                .forEach {
                    print("delete other conditions data source: $it")
                    context.deleteDatabase(it)
                }

        // 清除其他的匹配条件下的sp文件
        dirSp.spDir?.listFiles { _, name ->
            name.startsWith("${CONFIG_DEFAULT}_${configDirName.md5()}_")
                    && name != "$sharePreferenceKey.xml"
        }?.forEach {
            print("delete other conditions sharedPreference: $it")
            // Each stale preference file is cleared through dirSp before its XML file is deleted.
            dirSp.clearSharePreferenceCache(context, it.nameWithoutExtension)
            it.delete()
        }
    }

    /**
     * Integer.MIN_VALUE is returned when no max version has been stored; it is kept under
     * "max_"+configId, apart from the current version.
     */
    fun configMaxVersion(configId: String, defaultVersion: Int = Integer.MIN_VALUE): Int {
        return dirSp.getInt("$CONFIGID_MAX_PREF$configId", defaultVersion)
    }

    fun configVersion(configId: String, defaultVersion: Int = Integer.MIN_VALUE): Int {
        return dirSp.getInt(configId, defaultVersion)
    }

    /**
     * Returns 0 until updateDimen has stored a value.
     */
    internal fun dimen(): Int = dirSp.getInt(DIMEN_KEY, 0)

    override fun filePath(configId: String, configVersion: Int, configType: Int, endfix: String): String {
        val cfgId = "$configId@$configVersion"
        return when (configType) {
            1 -> context.getDatabasePath("$databasePrefix$cfgId").absolutePath
            2 -> "${fileConfigDir}${File.separator}${NEARX}_$cfgId"
            3 -> "${fileConfigDir}${File.separator}${File.separator}${NEARX}_$cfgId"
            else -> "${createTempConfigDir()}${File.separator}${NEARX}_${cfgId}_${UUID.randomUUID()}_$endfix"
        }
    }

    fun getNetWorkChangeSettingState(): Boolean = networkChangeUpdateSwitch

    fun getProductId(): String = mProductId


    /**
     * The flag key is configId_version, for example "a_3", stored in the same preferences as the
     * version numbers.
     */
    internal fun isAssetsHandled(configId: String, configVersion: Int): Boolean {
        return dirSp.getBoolean("${configId}_${configVersion}", false)
    }

    internal fun markAssetsHandled(configId: String, configVersion: Int) {
        dirSp.putBoolean("${configId}_${configVersion}", true)
    }


    /**
     * On the first call, it keeps the primary directory and returns false if the primary files
     * directory exists. If only the alternate files directory exists, it switches names and
     * preferences to the alternate and returns true. If neither exists, it keeps the primary and
     * returns false. Each check also runs validateLocalConfigs, which deletes outdated versions as
     * a side effect. Later calls change nothing and return true.
     */
    fun needCompatibles(): Boolean {
        if (!isComposite) {
            isComposite = true
            // 更新所有变量
            val fileConfig = File("$conditionDir${File.separator}$DIR_FILE")
            conditionDires = conditionDir
            val fileConfigs = File("$conditionDirs${File.separator}$DIR_FILE")

            if (fileConfig.exists() && null != validateLocalConfigs(fileConfig)) {
                conditionDires = conditionDir
                return false
            } else if (fileConfigs.exists() && null != validateLocalConfigs(fileConfigs)) {
                LogUtils.d("DirConfig", "ready to use compatible config and direction !")
                conditionDirName = conditionDirNames
                conditionDires = conditionDirs
                // Rebuilds the prefix and preference key with the init formulas but the alternate
                // name. Replacing dirSp sends all later version reads and writes to the alternate
                // store.
                databasePrefix = "${NEARX}_$configDirName${"_"}$conditionDirName${"_"}"
                sharePreferenceKey = "${CONFIG_DEFAULT}_${configDirName.md5()}" + "_$conditionDirName"
                dirSp = DirConfigSp(context, sharePreferenceKey)
                return true
            }
            conditionDires = conditionDir
            return false
        }
        print("needCompatibles needn't do it again !")
        return true
    }


    /**
     * Returns 0 until updateProductVersion has stored a value.
     */
    fun productVersion(): Int = dirSp.getInt(PRODUCT_KEY, 0)

    internal fun updateConfigMaxVersion(configId: String, versionCode: Int) {
        dirSp.putInt("$CONFIGID_MAX_PREF$configId", versionCode)
    }

    internal fun updateConfigVersion(configId: String, versionCode: Int) {
        dirSp.putInt(configId, versionCode)
    }

    internal fun updateDimen(dimen: Int) {
        dirSp.putInt(DIMEN_KEY, dimen)
    }

    internal fun updateProductVersion(productMaxVersion: Int) {
        dirSp.putInt(PRODUCT_KEY, productMaxVersion)
        print("update product version. {$PRODUCT_KEY -> $productMaxVersion}", tag = "DataSource")
    }

    /**
     * 校验本地缓存的配置信息
     */
    fun validateLocalConfigs(fileConfigDir: File): List<ConfigData> {

        // Scanned entries whose name contains TCG_Nearx become type 2 if they are files and type 3
        // if they are directories. Databases matching the current prefix become type 1. The
        // parameter shadows the fileConfigDir property.
        val configList = CopyOnWriteArrayList<ConfigData>()
        // Validate file configs
        fileConfigDir.listFiles { file -> file.name.contains(NEARX) }?.forEach {
            print(">> local cached fileConfig is $it")
            if (it.isFile) validateConfig(2, configList, it)
            else validateConfig(3, configList, it)
        }
        // Validate table configs
        context.databaseList()
                .filter { Regex("^$databasePrefix\\S+@\\d+$").matches(it) }
                .forEach { validateConfig(1, configList, File(it)) }
        // Remove repetitious
        val dataSet = HashSet<String>()
        val cfgList = ArrayList<ConfigData>()
        // First occurrence wins, and validateConfig puts newer versions at the front, so each
        // configId appears once at its newest version.
        configList.forEach {
            if (dataSet.add(it.configId)) {
                cfgList.add(it)
            }
        }
        return cfgList
    }

    /**
     * Does the same scan over the lazy fileConfigDir, so it needs conditionDires to be set by
     * needCompatibles beforehand.
     */
    fun validateLocalConfigs(): List<ConfigData> {

        val configList = CopyOnWriteArrayList<ConfigData>()

        // Validate file configs
        fileConfigDir.listFiles { file -> file.name.contains(NEARX) }?.forEach {
            print(">> local cached fileConfig is $it")
            if (it.isFile) validateConfig(2, configList, it)
            else validateConfig(3, configList, it)
        }
        // Validate table configs
        context.databaseList()
                .filter { Regex("^$databasePrefix\\S+@\\d+$").matches(it) }
                .forEach { validateConfig(1, configList, File(it)) }
        // Remove repetitious
        val dataSet = HashSet<String>()
        val cfgList = ArrayList<ConfigData>()
        configList.forEach {
            if (dataSet.add(it.configId)) {
                cfgList.add(it)
            }
        }
        return cfgList
    }

    companion object {
        /**
         * Directory name of file configs
         */
        private const val DIR_FILE = "files"

        /**
         * Directory name of temp files
         */
        private const val DIR_TEMP = "temp"

        private const val DIR_DATABASE = "database"

        const val SHARED_PREF = "shared_prefs_tcg"

        private const val SP_SUFFIX = "tcg"

        private const val CONFIG_DEFAULT = "TCG@Nearx"

        private const val CONFIG_SUFFIX = "TCG_"

        /**
         * Shared prefix of condition directory names, file config names and database prefixes;
         * configInfo and the cleanup regexes depend on it.
         */
        private const val NEARX = "TCG_Nearx"

        const val CONFIGID_MAX_PREF = "max_"

        /**
         * product version
         */
        private const val PRODUCT_KEY = "ProductVersion"

        /**
         * Conditions dimen
         */
        private const val DIMEN_KEY = "ConditionsDimen"

        const val MMKV_PREF = "mmkv"

        private val REGEX = "^TCG_Nearx_[A-Za-z0-9_-]+@\\d+\$".toRegex()

    }


    init {
        this.context = context
        this.matchConditions = matchConditions
        this.logger = logger
        this.networkChangeUpdateSwitch = networkChangeUpdateSwitch
        this.matchConditiones = matchConditiones
        this.mProductId = productId
        // A null matchConditions gives "TCG_Nearxnull", because Kotlin string templates render
        // null as "null".
        this.conditionDirName = "$NEARX${matchConditions?.toString()?.md5()}"
        this.conditionDirNames = "$NEARX${matchConditiones?.toString()?.md5()}"
        this.isComposite = false
        this.netWorkChangeState = -1
        // An empty processName falls back to the running process's name from ProcessProperties.
        val processName = if (processName.isNotEmpty()) processName else ProcessProperties.getProcessName(context)
        // Example: product "p", process "main", debug env gives "TCG_p_main_test"; the database
        // prefix becomes "TCG_Nearx_TCG_p_main_test_" + conditionDirName + "_".
        configDirName = "$CONFIG_SUFFIX${productId}_$processName${if (env.isDebug()) "_test" else ""}"
        databasePrefix = "${NEARX}_$configDirName${"_"}$conditionDirName${"_"}"
        sharePreferenceKey = "${CONFIG_DEFAULT}_${configDirName.md5()}_$conditionDirName"
        print("create configDirName : $configDirName")
        print("create databasePrefix : $databasePrefix")
        print("create sharePreferenceKey : $sharePreferenceKey")
        this.dirSp = DirConfigSp(context, sharePreferenceKey)
    }

}
