// Stands in for the shadowsocks-android VPN library's profile manager (over the in-memory profile table).
package z4

import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.database.Profile

object ProfileRepository {
    fun find(id: Long): Profile? = PrivateDatabase.profileDao.get(id)

    fun add(profile: Profile) = PrivateDatabase.profileDao.create(profile)
}
