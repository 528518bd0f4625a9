/*
 * Follows the app from its launcher activity through each screen it starts until MainActivity is
 * reached, saving a PNG of every screen on the way. The launcher entry for this package is
 * resolved through the package manager, and each next intent is read from the shadow queue of the
 * screen before it. The loop fails if a screen starts nothing within 20 s of real time.
 */
package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper.getMainLooper
import androidx.test.core.app.ApplicationProvider
import com.garvira.applock.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/** Starts the app as a user does: the launcher activity of the merged manifest, then each screen it opens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {
    @Test
    fun startReachesMainScreen() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        // setClassName changes launcher in place and returns it, so intent carries the resolved
        // activity name.
        var intent: Intent = launcher.setClassName(context, context.packageManager.resolveActivity(launcher, 0)!!.activityInfo.name)
        var screen = 0
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            // Half a second of virtual time lets the screen lay out before it is drawn.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500))
            println("Reached activity: ${activity.javaClass.name}")
            save(activity, "target/start-${++screen}-${activity.javaClass.simpleName}.png")
            if (activity is MainActivity) return
            val end = System.currentTimeMillis() + 20000
            var next: Intent? = null
            while (next == null) {
                check(System.currentTimeMillis() < end) { "${activity.javaClass.name} opened no screen" }
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(10)
                next = shadowOf(activity).nextStartedActivity
            }
            intent = next
        }
    }

    private fun save(activity: Activity, path: String) {
        val view = activity.window.decorView
        // createBitmap rejects a zero width or height, so a view without a size still gets a 1 by
        // 1 bitmap. The path is relative, and its target directory must already exist.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        FileOutputStream(File(path)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved $path")
    }
}
