/*
 * Checks the launch path through the splash screen and the login form. The two delegated
 * properties read and write the same SharedPreferences keys that the app uses, so a test can seed
 * credentials before launch or check what a login stored. Constant.user is a field on a
 * process-wide object, so it is cleared before each test to stop one test's user from reaching the
 * next. The splash delay is driven by idling the main looper, not by sleeping.
 */
package com.zensara.hanlang.ui.activity

import android.view.View
import android.widget.EditText
import com.zensara.hanlang.R
import com.zensara.hanlang.base.Constant
import com.zensara.hanlang.base.Preference
import com.zensara.hanlang.idle
import com.zensara.hanlang.launchApp
import com.zensara.hanlang.mvp.model.User
import com.zensara.hanlang.started
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartAndLoginTest {
    private var storedName by Preference(Constant.userName, "")
    private var storedPassword by Preference(Constant.password, "")

    @Before
    fun noUser() {
        Constant.user = null
    }

    @Test
    fun startWithoutCredentialsOpensLoginAfterOneSecond() {
        val splash = launchApp()
        assertTrue(splash is SplashActivity)
        // 900 ms and then 100 ms bracket the one-second delay: nothing has been started at 900 ms,
        // and the login screen has been started at 1000 ms.
        idle(900)
        assertNull(splash.started())
        idle(100)
        assertEquals(LoginActivity::class.java.name, splash.started())
        assertTrue(splash.isFinishing)
        assertEquals(R.anim.splash_enter, shadowOf(splash).pendingTransitionEnterAnimationResourceId)
        assertEquals(R.anim.splash_exit, shadowOf(splash).pendingTransitionExitAnimationResourceId)
        assertNull(Constant.user)
    }

    @Test
    fun startWithStoredCredentialsOpensMainAndSetsUser() {
        // Stored credentials alone send the splash to the main screen, and the splash also builds
        // Constant.user from them.
        storedName = "alice"
        storedPassword = "secret"
        val splash = launchApp()
        idle(1000)
        assertEquals(MainActivity::class.java.name, splash.started())
        assertEquals(User("alice", "secret"), Constant.user)
    }

    /**
     * Fills both fields of a newly set-up login screen and taps submit. The tests assert right
     * after the click without idling, so the click has to do its work at once.
     */
    private fun submit(name: String, password: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.et_user_name).setText(name)
        login.findViewById<EditText>(R.id.et_password).setText(password)
        login.findViewById<View>(R.id.submit).performClick()
        return login
    }

    @Test
    fun loginWithBothFieldsStoresThemAndOpensMain() {
        val login = submit("alice", "secret")
        assertEquals("alice", storedName)
        assertEquals("secret", storedPassword)
        assertEquals(User("alice", "secret"), Constant.user)
        assertEquals(MainActivity::class.java.name, login.started())
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast())
        assertTrue(login.isFinishing)
    }

    @Test
    fun loginWithAnEmptyFieldFailsAndStays() {
        val login = submit("alice", "")
        assertEquals("登录失败！", ShadowToast.getTextOfLatestToast())
        // The name keeps the delegate's default, which shows that a failed login stores nothing.
        assertEquals("", storedName)
        assertNull(Constant.user)
        assertNull(login.started())
        assertFalse(login.isFinishing)
    }
}
