package hres

import applist.addLauncherApp
import applist.grant
import applist.idleUntil
import app.lock.ui.InstalledAppsFragment
import com.garvira.applock.ui.home.HomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HresScratchTest {
    @Test
    fun dump() {
        addLauncherApp()
        grant(false, false)
        val a = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        a.binding.installed.performClick()
        val f = a.fragments[1] as InstalledAppsFragment
        try { idleUntil { f.isResumed && f.adapter.itemCount > 0 } } catch (e: Throwable) { println("HRES wait failed") }
        val l = f.binding.list
        println("HRES root=${a.binding.root.width}x${a.binding.root.height} page=${a.binding.page.width}x${a.binding.page.height} list=${l.width}x${l.height} attached=${l.isAttachedToWindow} items=${f.adapter.itemCount} children=${l.childCount} lm=${l.layoutManager} shown=${l.isShown}")
        var v: android.view.View? = l
        while (v != null) { println("HRES  ${v.javaClass.simpleName} ${v.width}x${v.height} vis=${v.visibility}"); v = v.parent as? android.view.View }
    }
}
