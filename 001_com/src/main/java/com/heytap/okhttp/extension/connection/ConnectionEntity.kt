/*
 * Holds the socket connection settings delivered by cloud config: an enable flag, a default
 * protocol, and two JSON strings with per-host protocol overrides and per-mode IP connect limits.
 * The strings become the private specifyHosts and ipConnectTimes fields only when the two parsing
 * methods run, which json2Entry does right after reading the four keys. inSpecifyHosts and
 * ipConnectTimes(connectMode) see only what has been parsed. Equality, hashing and toString use
 * just the four constructor fields.
 */
package com.heytap.okhttp.extension.connection

import androidx.annotation.Keep
import com.heytap.nearx.tangramconfig.anotation.FieldIndex
import org.json.JSONArray
import org.json.JSONObject

/**
 * 配置更新的socket配置实体类
 */
@Keep
 data class ConnectionEntity(
    @FieldIndex(index = 1) var enable: Int = 0,
    @FieldIndex(index = 2) var protocol: String = "quic",
    @FieldIndex(index = 3) var specify_hosts: String = "",
    @FieldIndex(index = 4) var ipconnect_times_json: String = ""
) {
     /**
      * Empty until specifyHosts() parses specify_hosts, and each call appends the parsed entries.
      * inSpecifyHosts searches only this list.
      */
     private var specifyHosts: MutableList<Host> = mutableListOf()
     private var ipConnectTimes: IpConnectTimes? = null

     companion object {
        @JvmStatic
        fun json2Entry(json: JSONObject): ConnectionEntity {
            json.run {
                val entity = ConnectionEntity()
                entity.enable = this.getInt("enable")
                entity.protocol = this.getString("protocol")
                entity.specify_hosts = this.getString("specify_hosts")
                entity.ipconnect_times_json = this.getString("ipconnect_times_json")
                //初始化
                entity.ipConnectTimes()
                entity.specifyHosts()
                return entity
            }
        }
    }

     class Host(val host: String, val protocol: String)

     class IpConnectTimes(val tcp_max: Int, val quic_max: Int, val muti_race_max: Int)

     /**
      * The parsed fields are left out, so an entity equals another built from the same four values
      * whether or not either has been parsed.
      */
     override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConnectionEntity) return false

        if (enable != other.enable) return false
        if (protocol != other.protocol) return false
        if (specify_hosts != other.specify_hosts) return false
        if (ipconnect_times_json != other.ipconnect_times_json) return false

        return true
    }

     override fun hashCode(): Int {
        var result = enable
        result = 31 * result + protocol.hashCode()
        result = 31 * result + specify_hosts.hashCode()
        result = 31 * result + ipconnect_times_json.hashCode()
        return result
    }


     /**
      * Returns the first entry whose host equals the argument exactly. A null host matches
      * nothing, because Host.host is non-null.
      */
     fun inSpecifyHosts(host: String?): Host? {
        //1、从集合获取满足条件的
        val filterList = specifyHosts?.filter {
            it.host == host
        }
        //2、返回集合中满足条件的第一个对象
        return if (filterList?.isEmpty() != false) {
            null
        } else {
            filterList.get(0)
        }
    }

    /**
     * 根据对应的索引解析出IpConnectTimes对象
     */
    fun ipConnectTimes(): IpConnectTimes? {
        // An empty string keeps the previous value, which is null if nothing was ever parsed. For
        // example, {"tcp_max":2,"quic_max":1,"muti_race_max":3} gives IpConnectTimes(2, 1, 3).
        ipconnect_times_json.takeIf { it.isNotEmpty() }?.run {
            val jsonObject = JSONObject(this)
            val tcp_max: Int = jsonObject.getInt("tcp_max")
            val quic_max: Int = jsonObject.getInt("quic_max")
            val muti_race_max: Int = jsonObject.getInt("muti_race_max")
            ipConnectTimes =
                IpConnectTimes(
                    tcp_max,
                    quic_max,
                    muti_race_max
                )
        }
        return ipConnectTimes
    }

    /**
     * 根据对应的索引解析出Host集合
     */
    fun specifyHosts(): List<Host> {
        // Expects an array of objects with host and protocol keys. For example,
        // [{"host":"example.com","protocol":"tcp"}] adds Host("example.com", "tcp").
        specify_hosts.takeIf { it.isNotEmpty() }?.run {
            val hosts = JSONArray(this)
            val size: Int = hosts.length()
            for (index in 0 until size) {
                val obj: JSONObject = hosts.getJSONObject(index)
                val host_name = obj.getString("host")
                val protocol = obj.getString("protocol")
                val hostItem = Host(host_name, protocol)
                specifyHosts.add(hostItem)
            }
            return specifyHosts
        } ?: return specifyHosts
    }

    override fun toString(): String {
        val ob = JSONObject()
        // On fresh keys, accumulate acts like put, so the output is a flat object in the shape
        // json2Entry reads.
        ob.accumulate("enable", enable.toString())
        ob.accumulate("protocol", protocol)
        ob.accumulate("specify_hosts", specify_hosts)
        ob.accumulate("ipconnect_times_json", ipconnect_times_json)
        return ob.toString()
    }

    //comm api
    fun ipConnectTimes(connectMode: String?): Int {
        // Without parsed limits, or for any mode other than tcp, quic or muti_race, the result is
        // 0. For example, mode "quic" with quic_max 1 returns 1.
        ipConnectTimes?.run {
            if ("tcp" == connectMode)
                return this.tcp_max
            if ("quic" == connectMode)
                return this.quic_max
            if ("muti_race" == connectMode)
                return this.muti_race_max
        } ?: return 0
        return 0
    }

}
