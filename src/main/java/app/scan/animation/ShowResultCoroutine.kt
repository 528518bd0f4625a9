/*
 * Puts the scan verdict in the result text, Safe when the activity reports a VPN connection and
 * Risk otherwise, with the level word colored by the same check, then waits half a second and
 * posts true to scanFinished.
 */
package app.scan.animation

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.garvira.applock.ui.scan.ScanActivity
import kotlinx.coroutines.delay

suspend fun showResultCoroutine(scanActivity: ScanActivity) {
    val result = "Your Security Level:" +
            if (scanActivity.vpnConnected) {
                "Safe"
            } else {
                "Risk"
            }
    val resultColor = ForegroundColorSpan(
        Color.parseColor(
            if (scanActivity.vpnConnected) {
                "#A6F73A"
            } else {
                "#F27936"
            }
        )
    )
    val spannableString = SpannableString(result)
    // Colors only the level word that follows the 20-character prefix.
    spannableString.setSpan(resultColor, 20, result.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    scanActivity.binding.resultText.text = spannableString
    delay(500)
    // postValue hands the update to the main thread, so observers see it asynchronously.
    scanActivity.scanFinished.postValue(true)
}
