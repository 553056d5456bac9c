package com.zensara.hanlang

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import com.flyco.tablayout.CommonTabLayout
import com.zensara.hanlang.ui.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs what the main looper has due within [ms] milliseconds. */
fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Starts the manifest's launcher activity from the package's launch intent, as Android does. */
fun launchApp(): Activity {
    val app = RuntimeEnvironment.getApplication()
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
    return Robolectric.buildActivity(activityClass, intent).setup().get()
}

/** The class name of the next activity that [this] started, or null. */
fun Activity.started(): String? = shadowOf(this).nextStartedActivity?.component?.className

/** Taps the bottom tab [index]. */
fun MainActivity.tapTab(index: Int) {
    (findViewById<CommonTabLayout>(R.id.tab_layout).getChildAt(0) as ViewGroup).getChildAt(index).performClick()
    idle(100)
}

/** Opens the main screen and taps its bottom tab [index]. */
fun openTab(index: Int): MainActivity =
    Robolectric.buildActivity(MainActivity::class.java).setup().get().apply { tapTab(index) }
