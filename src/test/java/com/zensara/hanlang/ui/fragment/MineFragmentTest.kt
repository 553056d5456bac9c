/*
 * Checks the mine tab with and without a logged-in user. mine sets Constant.user before it opens
 * the tab, because the fragment reads it when its view is built, and returns the activity together
 * with that view. The logged-in test also seeds stored credentials, so that launching the app
 * after logout shows they were cleared: the splash then opens the login screen.
 */
package com.zensara.hanlang.ui.fragment

import android.view.View
import android.widget.TextView
import com.zensara.hanlang.R
import com.zensara.hanlang.base.Constant
import com.zensara.hanlang.base.Preference
import com.zensara.hanlang.idle
import com.zensara.hanlang.launchApp
import com.zensara.hanlang.mvp.model.User
import com.zensara.hanlang.openTab
import com.zensara.hanlang.started
import com.zensara.hanlang.ui.activity.AboutActivity
import com.zensara.hanlang.ui.activity.LoginActivity
import com.zensara.hanlang.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    private var storedName by Preference(Constant.userName, "")
    private var storedPassword by Preference(Constant.password, "")

    private fun mine(user: User?): Pair<MainActivity, View> {
        Constant.user = user
        val main = openTab(3)
        return main to main.supportFragmentManager.findFragmentByTag("mine")!!.requireView()
    }

    @Test
    fun withAUserItShowsTheNameAndLogsOut() {
        storedName = "alice"
        storedPassword = "secret"
        val (main, view) = mine(User("alice", "secret"))
        val name = view.findViewById<TextView>(R.id.tv_nicheng)
        assertEquals("alice", name.text.toString())
        // With a user logged in, tapping the avatar row starts no activity.
        view.findViewById<View>(R.id.touxiang_layout).performClick()
        assertNull(main.started())
        view.findViewById<View>(R.id.mine_item).performClick()
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast())
        view.findViewById<View>(R.id.mine_item1).performClick()
        assertEquals(AboutActivity::class.java.name, main.started())

        val logout = view.findViewById<View>(R.id.mine_item2)
        assertEquals(View.VISIBLE, logout.visibility)
        logout.performClick()
        assertNull(Constant.user)
        assertEquals("点击登录", name.text.toString())
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast())
        // Stored credentials would send the splash to the main screen, so reaching login shows
        // that logout also cleared the stored name and password.
        val splash = launchApp()
        idle(1000)
        assertEquals(LoginActivity::class.java.name, splash.started())
    }

    @Test
    fun withoutAUserTheAvatarOpensLoginAndLogoutIsHidden() {
        val (main, view) = mine(null)
        // Without a user, the logout row is GONE, so it takes up no space in the layout.
        assertEquals(View.GONE, view.findViewById<View>(R.id.mine_item2).visibility)
        view.findViewById<View>(R.id.touxiang_layout).performClick()
        assertEquals(LoginActivity::class.java.name, main.started())
    }
}
