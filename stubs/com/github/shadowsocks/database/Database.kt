// Stands in for the shadowsocks-android VPN library's databases (profiles and key-value pairs),
// kept in memory.
package com.github.shadowsocks.database

class Profile {
    var id = 0L
    var name: String? = null
    var host = ""
    var method = ""
    var remotePort = 0
    var password = ""

    class Dao {
        private val rows = LinkedHashMap<Long, Profile>()

        @Synchronized fun get(id: Long): Profile? = rows[id]

        /**
         * Keeps the profile's own id and replaces any row with it, where the library's Room table
         * generates the id on insert.
         */
        @Synchronized fun create(profile: Profile) {
            rows[profile.id] = profile
        }

        /** The number of rows updated. */
        @Synchronized fun update(profile: Profile): Int {
            if (!rows.containsKey(profile.id)) return 0
            rows[profile.id] = profile
            return 1
        }
    }
}

class KeyValuePair {
    var key = ""
    var value: Any? = null

    fun put(value: Long): KeyValuePair {
        this.value = value
        return this
    }

    class Dao {
        private val rows = HashMap<String, KeyValuePair>()

        @Synchronized fun get(key: String): KeyValuePair? = rows[key]

        @Synchronized fun put(pair: KeyValuePair) {
            rows[pair.key] = pair
        }
    }
}

object PrivateDatabase {
    @JvmField val profileDao = Profile.Dao()
}

object PublicDatabase {
    @JvmField val kvPairDao = KeyValuePair.Dao()
}
