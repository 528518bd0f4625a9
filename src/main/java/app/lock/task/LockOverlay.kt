/*
 * Keeps the lock screen as one process-wide overlay: a FrameLayout container that is added to the
 * WindowManager with viewParams, together with the state for password entry. create inflates the
 * layout into the container, wires the keypad grid to KeypadInputHandler and the buttons, and adds
 * the container to the window; hide cancels any pending resetJob, clears both flags and the views,
 * and removes the container. KeypadInputHandler builds up a four-digit entry, draws it with
 * updateDots and, on the fourth digit, compares it with the "password" string in
 * AppLockPrefs.mmkv. viewParams is lateinit and must be assigned before create runs. hide does
 * nothing unless isShowing is true.
 */
package app.lock.task

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.ViewLockBinding
import app.lifecycle.AppLockPrefs
import com.applock.secure.tool.R
import com.garvira.applock.Lock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

@SuppressLint("StaticFieldLeak")
internal object LockOverlay {

    /**
     * The service is looked up again on every access.
     */
    val windowManager get() = Lock.getInstance().getSystemService(Context.WINDOW_SERVICE) as WindowManager
    /**
     * One container is built when the object first initialises and is reused for every overlay.
     */
    val container = FrameLayout(Lock.getInstance())
    lateinit var viewParams: WindowManager.LayoutParams
    /**
     * Failed tries left; hide does not reset it, only a correct entry does.
     */
    var attemptsLeft = 5
    var inputEnabled = true
    var enteredPassword = ""
    var isShowing = false
    /**
     * isVisible is what the foreground collector uses to decide whether to hide on a package
     * change.
     */
    var isVisible = false
    var binding: ViewLockBinding? = null
    var resetJob: Job? = null
    var launcherPackages = ArrayList<String>()

    @Synchronized
    fun hide() {
        if (isShowing) {
            resetJob?.cancel()
            isShowing = false
            isVisible = false
            container.removeAllViews()
            binding = null
            // removeViewImmediate takes the container off the window synchronously, after its
            // children are already gone.
            windowManager.removeViewImmediate(container)
        }
    }

    fun create() {
        // attachToRoot is true, so the inflated views go straight into the container, and binding
        // is kept so the keypad handler and updateDots can reach them.
        binding = ViewLockBinding.inflate(LayoutInflater.from(container.context), container, true).apply {
            patternGrid.layoutManager = GridLayoutManager(container.context, 3)
            patternGrid.adapter = PatternAdapter(KeypadInputHandler)
            infoText.text = "Enter Your Password"
            resetPasswordText.setOnClickListener(ToggleLockClickListener(this, 0))
            resetUi.setOnClickListener(DefaultClickListener.INSTANCE)
            cancelButton.setOnClickListener(HideViewClickListener(this))
            resetButton.setOnClickListener(ResetPasswordClickListener.INSTANCE)
            AppLockPrefs.roundCorners(resetContent, 8)
            AppLockPrefs.roundCorners(cancelButton, 16)
            AppLockPrefs.roundCorners(resetButton, 16)
        }
        // If addView throws, isVisible stays false and the caller's catch resets isShowing and the
        // binding.
        windowManager.addView(container, viewParams)
        isVisible = true
    }

    /**
     * The dots fill in the order two, four, three, one. For example, count 2 gives two = 2 and
     * four = 1, which are filled, and three = 0 and one = -1, which are empty. Counts 0 and 5 put
     * the same image on all four dots. LockActivity passes its own binding.
     */
    fun updateDots(count: Int, binding: ViewLockBinding? = this.binding) {
        binding?.dotTwo?.setImageResource(dotResource(count))
        binding?.dotFour?.setImageResource(dotResource(if (count in 1..4) (count - 1) else count))
        binding?.dotThree?.setImageResource(dotResource(if (count in 1..4) (count - 2) else count))
        binding?.dotOne?.setImageResource(dotResource(if (count in 1..4) (count - 3) else count))
    }

    /**
     * Mapping: 0 or less gives the empty circle, 1 to 4 the filled dot, and 5 or more the error
     * image.
     */
    fun dotResource(count: Int): Int = when {
        count <= 0 -> R.mipmap.lock_circle
        count <= 4 -> R.mipmap.lock_normal
        else -> R.mipmap.lock_error
    }

    /**
     * Implements (Int) -> Unit so it can be passed to PatternAdapter as its key callback. Keys 10
     * and 11 are control keys, and any other value is appended as its decimal text.
     */
    object KeypadInputHandler : (Int) -> Unit {

        override fun invoke(key: Int) {
            // All keys are ignored while input is disabled, which covers the one-second pause
            // after a wrong entry and the lockout countdown.
            if (inputEnabled) {
                when (key) {
                    // Key 10 clears the whole entry.
                    10 -> {
                        enteredPassword = ""
                        updateDots(0)
                    }
                    11 -> {
                        val length = enteredPassword.length
                        // Key 11 removes the last character, and an empty entry stays empty.
                        enteredPassword = if (length == 0 || length == 1) {
                            ""
                        } else enteredPassword.substring(0, enteredPassword.length - 1)
                        updateDots(enteredPassword.length)
                    }
                    else -> if (enteredPassword.length < 4) {
                        enteredPassword += key
                        updateDots(enteredPassword.length)
                        if (enteredPassword.length == 4) {
                            inputEnabled = false
                            // The entry is checked only once it reaches four characters, so
                            // partial entries are never compared.
                            if (enteredPassword != AppLockPrefs.mmkv.decodeString("password")) {
                                binding?.infoText?.text = "Wrong Password, Try Again"
                                binding?.infoText?.setTextColor(Color.parseColor("#EF3126"))
                                updateDots(5)
                                // The count goes down here and is restored on a correct entry. At 0
                                // the countdown starts from 30 and input is not re-enabled in this
                                // path.
                                attemptsLeft--
                                if (attemptsLeft <= 0) {
                                    resetJob?.cancel()
                                    val countdown = Ref.IntRef()
                                    countdown.element = 30
                                    binding?.resetPasswordText?.visibility = View.VISIBLE
                                    updateDots(0)
                                    // resetJob holds the countdown job so that hide or a later
                                    // failure can cancel it.
                                    resetJob = GlobalScope.launch(block = WaitUiCoroutine(countdown))
                                } else {
                                    resetJob?.cancel()
                                    // Example: the first wrong entry takes attemptsLeft from 5 to
                                    // 4; this job then waits 1000 ms, clears the entry, redraws
                                    // empty dots on Main and re-enables keys.
                                    resetJob = GlobalScope.launch {
                                        delay(1_000)
                                        enteredPassword = ""
                                        withContext(Dispatchers.Main) {
                                            updateDots(0)
                                        }
                                        inputEnabled = true
                                    }
                                }
                            } else {
                                // hide removes the views before the state below is reset.
                                hide()
                                // Input is re-enabled and the attempts restored here, so the next
                                // overlay accepts keys and starts again from 5 tries.
                                inputEnabled = true
                                attemptsLeft = 5
                            }
                        }
                    }
                }
            }
        }
    }
}
