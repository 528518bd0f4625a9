package applist

import android.os.Looper.getMainLooper
import app.lock.ui.InstalledAppsFragment
import com.garvira.applock.ui.home.HomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ApplistDebugTest {
    @Test
    fun debug() {
        addLauncherApp()
        val a = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        a.binding.installed.performClick()
        val f = a.fragments[1] as InstalledAppsFragment
        repeat(50) { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(5) }
        val l = f.binding.list
        println("DBG root=${a.binding.root.width}x${a.binding.root.height} page=${a.binding.page.width}x${a.binding.page.height} cur=${a.binding.page.currentItem} list=${l.width}x${l.height} children=${l.childCount} items=${f.adapter.itemCount} attached=${l.isAttachedToWindow} lm=${l.layoutManager} resumed=${f.isResumed}")
        var v: android.view.View? = l
        while (v != null) { println("DBG  ${v.javaClass.simpleName} ${v.width}x${v.height} vis=${v.visibility} lp=${v.layoutParams?.width}x${v.layoutParams?.height}"); v = v.parent as? android.view.View }
    }
}
