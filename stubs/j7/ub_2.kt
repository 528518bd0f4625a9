// Stands in for the ad SDK's internal class j7.ub: the holder x whose zza_2() gives a flag source,
// and a() that flag's value (off here); only the members d7.b_2 uses.
package j7

class ub_2 {
    fun zza_2(): ub_2 = this

    fun a(): Boolean = false

    companion object {
        @JvmField
        val x = ub_2()
    }
}
