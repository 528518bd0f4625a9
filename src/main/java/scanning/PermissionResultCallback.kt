package scanning

import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import com.garvira.applock.ui.home.HomeActivity
import com.garvira.applock.ui.scan.RiskActivity

/** A true answer (a password is stored) opens the app lock list; false does nothing. */
class PermissionResultCallback(private val activity: RiskActivity) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        if (result) {
            activity.startActivity(Intent(activity, HomeActivity::class.java))
        }
    }
}
