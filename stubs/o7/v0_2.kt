// Stands in for the ad SDK's internal classes o7.v0 (the supplier interface d7.b_2 implements as
// zza_2()) and o7.x0 (the holder b that b_2 reads); only the members b_2 uses.
package o7

interface v0_2 {
    fun zza_2(): Any?
}

class x0_2 {
    companion object {
        @JvmField
        val b = x0_2()
    }
}
