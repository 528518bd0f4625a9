package scanning

import android.content.Intent
import androidx.lifecycle.Observer
import com.garvira.applock.ui.scan.RiskActivity
import com.garvira.applock.ui.scan.ScanActivity

/** Opens the risk screen with the scan's outcome and closes the scan. */
class ScanFinishedObserver(private val activity: ScanActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        activity.startActivity(
            Intent(activity, RiskActivity::class.java)
                .putExtra("safe", activity.vpnConnected)
                .putExtra("count", activity.targetProgress)
        )
        activity.finish()
    }
}
