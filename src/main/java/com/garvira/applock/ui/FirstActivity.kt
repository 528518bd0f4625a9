/*
 * Shows a loading screen whose progress bar runs from 0 to 100 over ten seconds while remote
 * configuration is fetched. The view binding is built lazily by hand, and initViews starts the
 * animator and hands it, with the activity, to a coroutine on the IO dispatcher. It also starts
 * two config fetches and ties two LiveData fields to observers, which react whenever those fields
 * are set.
 */
package com.garvira.applock.ui

import android.animation.ValueAnimator
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.binding.LoadingBinding
import app.lifecycle.ConfigLoader
import app.ui.actions.BindingActivity
import app.ui.actions.FirstActivityObserver
import app.ui.actions.ProgressAnimatorListener
import app.ui.actions.ResultRouter
import app.ui.actions.WaitLoadingCoroutine
import com.applock.secure.tool.R
import com.garvira.applock.ui.vpn.VpnActivity
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FirstActivity : BindingActivity<LoadingBinding>() {

    /**
     * Nullable so that null can be posted as a third value besides true and false;
     * FirstActivityObserver receives every change from initViews onward.
     */
    val configLoaded = MutableLiveData<Boolean?>()
    val vpnReady = MutableLiveData<Boolean>()

    /**
     * missingId always holds the id currently being looked up, so the exception names the first
     * absent view: progress_bar if the bar is missing, progress_text if only the text is.
     */
    val loadingBinding by lazy<LoadingBinding> {
        val view = layoutInflater.inflate(R.layout.activity_first, null, false)
        var missingId = R.id.progress_bar
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
        if (progressBar != null) {
            missingId = R.id.progress_text
            val progressText = ViewBindings.findChildViewById<TextView>(view, R.id.progress_text)
            if (progressText != null) {
                // The cast requires the inflated root to be a ConstraintLayout and throws
                // ClassCastException otherwise.
                return@lazy LoadingBinding(view as ConstraintLayout, progressBar, progressText)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getBinding() = loadingBinding

    override fun initViews() {
        // 10000 ms for 0..100 gives roughly one step every 100 ms, and each update is delivered to
        // ProgressAnimatorListener.
        val animator = ValueAnimator.ofInt(0, 100).also {
            it.duration = 10000
            it.addUpdateListener(ProgressAnimatorListener(this))
            it.start()
        }
        lifecycleScope.launch(Dispatchers.IO, block = WaitLoadingCoroutine(animator, this))
        ConfigLoader.remoteConfig.fetchAndActivate()
            .addOnCompleteListener { }
        // Both observers are bound to this activity's lifecycle, so LiveData delivers values only
        // while it is started and drops the observers when it is destroyed.
        configLoaded.observe(this, FirstActivityObserver(this))
        vpnReady.observe(this, ResultRouter(this))
        // GlobalScope is not tied to the activity, so this fetch keeps running after the activity
        // is destroyed.
        GlobalScope.launch { ConfigLoader.fetchRemoteConfig() }
        if (!VpnActivity.currentState.connected) {
        }
    }
}
