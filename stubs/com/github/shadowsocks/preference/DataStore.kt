// Stands in for the shadowsocks-android VPN library's preference data store (key-value pairs in memory).
package com.github.shadowsocks.preference

import com.github.shadowsocks.database.KeyValuePair
import com.github.shadowsocks.database.PublicDatabase

object DataStore {
    @JvmField val publicStore = RoomPreferenceDataStore(PublicDatabase.kvPairDao)
}

class RoomPreferenceDataStore(@JvmField val kvPairDao: KeyValuePair.Dao) {
    fun getString(key: String): String? = kvPairDao.get(key)?.value as? String

    /** Tells preference listeners that key changed; nothing in the app listens. */
    fun fireChangeListener(key: String) {}
}
