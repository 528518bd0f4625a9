// Stands in for the shadowsocks-android VPN library's preference data store (key-value pairs in memory).
package d5

import com.github.shadowsocks.database.KeyValuePair
import com.github.shadowsocks.database.PrivateDatabase

object AppStore {
    @JvmField val store = Store(PrivateDatabase.kvPairDao)

    class Store(@JvmField val dao: KeyValuePair.Dao) {
        fun getString(key: String): String? = dao.get(key)?.value as? String

        /** Tells preference listeners that key changed; nothing in the app listens. */
        fun notifyChanged(key: String) {}
    }
}
