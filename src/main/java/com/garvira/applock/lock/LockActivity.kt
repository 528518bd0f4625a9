/*
 * Password setup screen driven by a keypad grid. Each key goes to onKey, which builds a four-digit
 * entry and, once it is full, blocks input and calls checkPwd. checkPwd steps through
 * oldPwdConfirmed and savedPwd. It first confirms a stored password if there is one, then takes a
 * new entry, and stores it under "password" only when the same digits are entered again. Each
 * branch ends by launching a task on lifecycleScope that receives this activity.
 */
package com.garvira.applock.lock

import android.graphics.Color
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.ViewLockBinding
import app.lifecycle.AppLockPrefs
import app.lock.task.ConfirmNewPwdTask
import app.lock.task.ConfirmPwdTask
import app.lock.task.FirstPwdTask
import app.lock.task.HideLockOrBackClickListener
import app.lock.task.LockDoneOrStartVpnClickListener
import app.lock.task.LockOverlay
import app.lock.task.NewPwdSuccessTask
import app.lock.task.NoOpClickListener
import app.lock.task.PatternAdapter
import app.lock.task.ResetPwdClearTask
import app.lock.task.ResetPwdTask
import app.lock.task.ShowOrDismissClickListener
import app.lock.task.WaitUiTask
import app.ui.actions.BindingActivity
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Sets the 4-digit password on the view_lock keypad. With a password stored, the old one is asked
 * for first; five wrong entries start a 30 s wait and show the forgot-password text.
 */
class LockActivity : BindingActivity<ViewLockBinding>() {
    /**
     * Inflated lazily on first access; getBinding hands the same instance to the base class each
     * time.
     */
    private val lockBinding by lazy { ViewLockBinding.inflate(layoutInflater, null, false) }
    var inputPwd = ""
    var canInput = true
    var isFirstPwd = true
    /**
     * The first entry of a new password. Null means the next full entry is that first entry.
     */
    var savedPwd: String? = null
    var launcherPackages = ArrayList<String>()
    /**
     * False while a stored password still has to be matched.
     */
    private var oldPwdConfirmed = false
    /**
     * Counts down with each wrong old password; at zero the wait starts instead of a retry.
     */
    private var attemptsLeft = 5

    override fun getBinding(): ViewLockBinding = lockBinding

    override fun initViews() {
        // With no password stored there is no old one to confirm.
        oldPwdConfirmed = !AppLockPrefs.hasPassword(AppLockPrefs.mmkv)
        binding.apply {
            patternGrid.layoutManager = GridLayoutManager(this@LockActivity, 3)
            // Every key from the adapter goes to onKey.
            patternGrid.adapter = PatternAdapter { key: Int -> onKey(key) }
            infoText.text = if (oldPwdConfirmed) "Set Your Password" else "Enter Your Password"
            resetPasswordText.setOnClickListener(ShowOrDismissClickListener(this@LockActivity, 0))
            resetUi.setOnClickListener(NoOpClickListener.INSTANCE)
            cancelButton.setOnClickListener(HideLockOrBackClickListener(this@LockActivity, 0))
            resetButton.setOnClickListener(LockDoneOrStartVpnClickListener(this@LockActivity, 0))
            AppLockPrefs.roundCorners(resetContent, 8)
            AppLockPrefs.roundCorners(cancelButton, 16)
            AppLockPrefs.roundCorners(resetButton, 16)
        }
    }

    /** The dots, filled as on the lock overlay: 0 empty, 1..4 filled, 5 error. */
    fun showPwdLength(count: Int) = LockOverlay.updateDots(count, binding)

    private fun showTip(text: String, color: Int) {
        binding.infoText.text = text
        binding.infoText.setTextColor(color)
    }

    // Key 10 clears the entry, key 11 deletes one digit, any other key is a digit.
    private fun onKey(key: Int) {
        // Keys pressed while a check task runs are dropped.
        if (!canInput) return
        when (key) {
            10 -> {
                inputPwd = ""
                showPwdLength(0)
            }
            11 -> {
                // dropLast on an empty entry leaves it empty, so key 11 does nothing when there
                // are no digits.
                inputPwd = inputPwd.dropLast(1)
                showPwdLength(inputPwd.length)
            }
            else -> if (inputPwd.length < 4) {
                inputPwd += key
                showPwdLength(inputPwd.length)
                if (inputPwd.length == 4) {
                    // Input stays blocked until the task started below reopens it.
                    canInput = false
                    checkPwd()
                }
            }
        }
    }

    private fun checkPwd() {
        if (!oldPwdConfirmed) {
            // A stored value of null never equals the entry, so it counts as a wrong password.
            if (inputPwd == AppLockPrefs.mmkv.decodeString("password")) {
                oldPwdConfirmed = true
                showTip("Set Your New Password", Color.WHITE)
                lifecycleScope.launch { ConfirmNewPwdTask(this@LockActivity)() }
                return
            }
            showTip("Wrong Password, Try Again", Color.parseColor("#EF3126"))
            showPwdLength(5)
            // Example: after four wrong entries attemptsLeft is 1, and the fifth brings it to 0
            // and starts the wait instead of ConfirmPwdTask.
            attemptsLeft--
            if (attemptsLeft <= 0) {
                // An IntRef lets WaitUiTask share one mutable counter with this activity, starting
                // at 30.
                val countdown = Ref.IntRef()
                countdown.element = 30
                binding.resetPasswordText.visibility = View.VISIBLE
                // Clears the dots, replacing the error state set just above.
                showPwdLength(0)
                lifecycleScope.launch { WaitUiTask(this@LockActivity, countdown)() }
            } else {
                lifecycleScope.launch { ConfirmPwdTask(this@LockActivity)() }
            }
        } else if (savedPwd == null) {
            // The first entry is kept; after a mismatch the entry kept again is no longer the first.
            savedPwd = inputPwd
            showTip("Confirm Your Password", Color.WHITE)
            // isFirstPwd picks FirstPwdTask or ResetPwdTask.
            lifecycleScope.launch {
                if (isFirstPwd) FirstPwdTask(this@LockActivity)() else ResetPwdTask(this@LockActivity)()
            }
        } else if (inputPwd == savedPwd) {
            // Only a matching second entry is stored, so hasPassword becomes true only at this
            // point.
            AppLockPrefs.mmkv.encode("password", inputPwd)
            lifecycleScope.launch { NewPwdSuccessTask(this@LockActivity)() }
        } else {
            // A mismatch leaves any stored password unchanged.
            showTip("Passwords Do Not Match, Set Again", Color.parseColor("#EF3126"))
            showPwdLength(5)
            lifecycleScope.launch { ResetPwdClearTask(this@LockActivity)() }
        }
    }
}
