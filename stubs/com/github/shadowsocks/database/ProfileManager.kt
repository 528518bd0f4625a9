// Stands in for the shadowsocks-android VPN library's profile manager (over the in-memory profile table).
package com.github.shadowsocks.database

object ProfileManager {
    fun getProfile(id: Long): Profile? = PrivateDatabase.profileDao.get(id)

    fun createProfile(profile: Profile) = PrivateDatabase.profileDao.create(profile)
}
