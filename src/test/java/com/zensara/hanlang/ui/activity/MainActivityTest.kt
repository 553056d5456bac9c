/*
 * Checks the main screen under Robolectric: its four bottom tabs with their titles and icons,
 * switching fragments by tab, the double back press that leaves, and the permission request at
 * start. Each test builds its own MainActivity through setup, so creation, start and resume have
 * run before any assertion. Taps go through the shared tapTab helper, which idles the main looper
 * for 100 ms so the fragment transactions settle. Fragments are looked up by the tags home and
 * mine, so the activity has to keep adding them under those tags.
 */
package com.zensara.hanlang.ui.activity

import android.Manifest
import android.view.KeyEvent
import com.flyco.tablayout.CommonTabLayout
import com.zensara.hanlang.R
import com.zensara.hanlang.idle
import com.zensara.hanlang.openTab
import com.zensara.hanlang.tapTab
import com.zensara.hanlang.ui.fragment.HomeFragment
import com.zensara.hanlang.ui.fragment.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun fourTabsWithTheSelectedIconOnTheShownTab() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = main.findViewById<CommonTabLayout>(R.id.tab_layout)
        assertEquals(listOf("场景", "设备", "消息", "我的"), (0..3).map { tabs.getTitleView(it).text.toString() })
        val icons = (0..3).map { shadowOf(tabs.getIconView(it).drawable).createdFromResId }
        // Only tab 0 shows its selected icon at start; the other tabs show their unselected ones,
        // so ic_mine here is the mine tab's unselected icon, and the next test checks its selected
        // one.
        assertEquals(listOf(R.mipmap.ic_home_selected, R.mipmap.ic_tab, R.mipmap.ic_tab2, R.mipmap.ic_mine), icons)
        assertTrue(main.supportFragmentManager.findFragmentByTag("home") is HomeFragment)
    }

    @Test
    fun aTapShowsThatTabsFragmentAndHidesTheOthers() {
        val main = openTab(3)
        val fragments = main.supportFragmentManager
        val home = fragments.findFragmentByTag("home")!!
        val mine = fragments.findFragmentByTag("mine")!!
        assertTrue(mine is MineFragment)
        // Switching hides the previous fragment instead of removing it, which is why the same home
        // instance can come back below.
        assertTrue(home.isHidden)
        assertFalse(mine.isHidden)
        val tabs = main.findViewById<CommonTabLayout>(R.id.tab_layout)
        assertEquals(R.mipmap.ic_mine_selected, shadowOf(tabs.getIconView(3).drawable).createdFromResId)

        main.tapTab(0)
        // assertSame proves that going back to tab 0 reuses the fragment kept under its tag rather
        // than creating a new one.
        assertSame(home, fragments.findFragmentByTag("home"))
        assertFalse(home.isHidden)
        assertTrue(mine.isHidden)
    }

    @Test
    fun backTwiceWithinTwoSecondsLeaves() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        main.dispatchKeyEvent(back)
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        Thread.sleep(2100) // the window is measured by the wall clock
        main.dispatchKeyEvent(back)
        assertFalse("a press after 2 s counts as the first again", main.isFinishing)
        main.dispatchKeyEvent(back)
        assertTrue(main.isFinishing)
    }

    @Test
    fun startAsksForStorageAndCamera() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
            request.requestedPermissions.toList())
    }

    @Test
    fun aDeniedPermissionIsExplainedFirst() {
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        // The rationale flag has to be set before setup, because the permission check runs while
        // the activity starts.
        shadowOf(controller.get().packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        controller.setup()
        // idle with zero milliseconds runs only what is already due on the main looper, which is
        // enough for the dialog to appear.
        idle()
        assertEquals("应用需要以下权限，请允许", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        // No permission request has been made yet, because the explanation dialog comes first.
        assertNull(shadowOf(controller.get()).lastRequestedPermission)
    }
}
