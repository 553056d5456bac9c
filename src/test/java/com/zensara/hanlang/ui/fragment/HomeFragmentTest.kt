/*
 * Checks the home tab's scan button and its four entry rows. The activity and fragment are built
 * in field initialisers, so each test gets its own. scan hands a result back to MainActivity
 * through receiveResult, as if the scanner had finished, so no scanner screen ever runs.
 */
package com.zensara.hanlang.ui.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import com.zensara.hanlang.R
import com.zensara.hanlang.openTab
import com.zensara.hanlang.started
import com.zensara.hanlang.ui.activity.CommandActivity
import com.zensara.hanlang.ui.activity.ConfigActivity
import com.znq.zbarcode.CaptureActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val main = openTab(0)
    private val home = main.supportFragmentManager.findFragmentByTag("home")!!

    /** Taps the scan view and hands [data] back from the scanner as Android would. */
    private fun scan(data: Intent?) {
        home.requireView().findViewById<View>(R.id.iv_scan).performClick()
        // If the tap started the scanner without asking for a result, this is null and the next
        // line fails.
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(CaptureActivity::class.java.name, request.intent.component?.className)
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, data)
    }

    @Test
    fun aScannedTextOpensConfig() {
        // Any non-empty text under extra_string leads to the config screen.
        scan(Intent().putExtra("extra_string", "E3:67"))
        assertEquals(ConfigActivity::class.java.name, main.started())
    }

    @Test
    fun anEmptyScanOrNoDataShowsTheError() {
        scan(Intent().putExtra("extra_string", ""))
        assertEquals("扫描结果错误", ShadowToast.getTextOfLatestToast())
        // Clearing the toast stops the second check from passing on the first scan's toast.
        ShadowToast.reset()
        scan(null)
        assertEquals("扫描结果错误", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun eachEntryOpensCommand() {
        for (id in listOf(R.id.rel_item, R.id.rel_item1, R.id.rel_item2, R.id.rel_item3)) {
            home.requireView().findViewById<View>(id).performClick()
            assertEquals(CommandActivity::class.java.name, main.started())
        }
    }
}
