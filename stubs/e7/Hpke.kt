// Stands in for the ad SDK's internal classes e7.* that d7.b_2 calls (HPKE parameters and
// primitives, its callback interface and small holders); only the members b_2 uses.
package e7

/** HPKE parameters: the AEAD (z), KDF (A) and KEM (B) identifiers. */
class g72(private val aeadId: Int, private val kdfId: Int, private val kemId: Int) {
    fun z(): Int = aeadId
    fun A(): Int = kdfId
    fun B(): Int = kemId
}

/** An HPKE AEAD. */
interface b42

/** AES-GCM AEAD with the key size (bytes) it is made with. */
class x32(val keySize: Int) : b42

/** ChaCha20-Poly1305 AEAD. */
class a42 : b42

/** HKDF-SHA256 KDF. */
class xy

/** A KEM over its KDF, with the KEM identifier it is made with. */
class gi0(val kdf: xy, val id: Int)

/** The callback interface b_2 implements as d(o). */
interface ek1 {
    fun d(o: Any?)
}

/** What b_2.d(o) receives and calls h() on. */
interface x50 {
    fun h()
}

class ch0(val value: Int)

class kf0(val value: Int)

class bq1
