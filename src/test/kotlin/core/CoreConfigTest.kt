/*
 * Covers config loading. Stored ad config fills every SessionMode's units, and a broken JSON still
 * marks every mode loaded. A remote fetch from a file named by a system property stores the values
 * and reloads servers. A JSON object parses into a map of strings.
 */
package core

import android.util.JsonReader
import app.ads.Server
import app.lifecycle.AppLockPrefs
import app.lifecycle.ConfigLoader
import app.remoteconfig.RemoteConfigSync
import app.session.SessionMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.io.StringReader

@RunWith(RobolectricTestRunner::class)
class CoreConfigTest {

    /**
     * Builds one object keyed by each mode's key, each key holding a single native admob unit of
     * priority 2; for example, prefix unit gives the id unit-open for the key open.
     */
    private fun adConfig(prefix: String) = SessionMode.values().joinToString(",", "{", "}") {
        "\"${it.key}\":[{\"ai\":\"$prefix-${it.key}\",\"at\":\"native\",\"as\":\"admob\",\"ap\":2}]"
    }

    @After
    fun clearProperty() {
        // The property points the remote fetch at a local file, so it is cleared after each test.
        System.clearProperty("remoteconfig.file")
    }

    @Test
    fun loadAdConfigFillsEveryModeAndMarksAllLoadedOnBadJson() {
        AppLockPrefs.mmkv.encode("mal_ad_config", adConfig("unit"))
        ConfigLoader.loadAdConfig()
        for (mode in SessionMode.values()) {
            assertEquals("unit-${mode.key}", mode.units.single().placementId)
            assertEquals(2, mode.units.single().priority)
        }

        // loaded is reset first, so the later check proves that the bad JSON load set it.
        SessionMode.values().forEach { it.loaded = false }
        // Truncated JSON: loading must not fail, and every mode must still end up marked loaded.
        AppLockPrefs.mmkv.encode("mal_ad_config", "{\"open\":[")
        ConfigLoader.loadAdConfig()
        assertTrue(SessionMode.values().all { it.loaded })
    }

    @Test
    fun fetchStoresTheFiveValuesAndReloadsServers() {
        // mal_vsm: an integer is stored as it is, anything else as 1; a missing mal_vg is 0.
        for ((vsm, vg, expected) in listOf(Triple("\"2\"", "\"mal_vg\": 7,", 2 to 7L), Triple("\"fast\"", "", 1 to 0L))) {
            val file = File.createTempFile("remote", ".json")
            file.writeText("""{"mal_ad_config": ${adConfig("remote")}, $vg
                "mal_recommend": "[{\"ip\":\"127.0.0.3\",\"code\":\"us\",\"name\":\"United States\",\"port\":1}]",
                "mal_servers": [{"ip":"127.0.0.2","code":"de","name":"Germany","type":"aes","pwd":"p","port":8388}],
                "mal_vsm": $vsm}""")
            System.setProperty("remoteconfig.file", file.path)
            val mmkv = AppLockPrefs.mmkv
            // Removing mal_vsm lets the poll below detect when the asynchronous fetch has written
            // its values.
            mmkv.removeValueForKey("mal_vsm")
            ConfigLoader.fetchRemoteConfig()
            val end = System.currentTimeMillis() + 5000
            // Polls for up to 5 seconds; after a timeout, the assertions below fail.
            while (!mmkv.containsKey("mal_vsm") && System.currentTimeMillis() < end) Thread.sleep(10)

            assertEquals(expected.first, mmkv.decodeInt("mal_vsm"))
            assertEquals(expected.second, mmkv.decodeLong("mal_vg"))
            assertTrue(mmkv.decodeString("mal_ad_config")!!.contains("remote-open"))
            assertTrue(mmkv.decodeString("mal_recommend")!!.contains("127.0.0.3"))
            assertEquals("remote-home", SessionMode.HOME.units.single().placementId)
            // mal_servers feeds serverList, while mal_recommend, a JSON array stored as a string,
            // feeds savedServers.
            assertEquals(listOf("127.0.0.2"), Server.serverList.map { it.ip })
            assertEquals(8388, Server.serverList[0].port)
            assertEquals(listOf("us"), Server.savedServers.map { it.code })
        }
    }

    @Test
    fun parseConfigReadsAnObjectIntoStrings() {
        // Numbers and booleans come back as their text: 3 becomes "3" and true becomes "true".
        val values = RemoteConfigSync.INSTANCE.parseConfig(JsonReader(StringReader("""{"a":"x","n":3,"b":true}""")))
        assertEquals(mapOf("a" to "x", "n" to "3", "b" to "true"), values)
    }
}
