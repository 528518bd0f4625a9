package scanning

import android.view.View
import com.garvira.applock.ui.scan.ScanActivity

/** Back on the scan screen: leaves without a result. */
class ScanCancelClickListener(private val activity: ScanActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}
