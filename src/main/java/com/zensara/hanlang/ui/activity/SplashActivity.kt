/*
 * Shows the splash layout, then after one second routes the user. If a saved name and password are
 * both non-empty, it rebuilds Constant.user and opens MainActivity; otherwise it opens
 * LoginActivity. Either way the splash finishes with custom transition animations. The delayed
 * call is posted in onCreate and cleared in onDestroy.
 */
package com.zensara.hanlang.ui.activity

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import com.zensara.hanlang.R
import com.zensara.hanlang.base.BaseActivity
import com.zensara.hanlang.base.Constant
import com.zensara.hanlang.base.Preference
import com.zensara.hanlang.mvp.model.User
import org.jetbrains.anko.startActivity
import pub.devrel.easypermissions.EasyPermissions

class SplashActivity : BaseActivity() {
    private var userName: String by Preference(Constant.userName, "")
    private var password: String by Preference(Constant.password, "")

    /**
     * A Handler created without arguments uses the looper of the creating thread, here the main
     * thread, so go runs on the UI thread.
     */
    var handle = Handler();



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        handle.postDelayed({go()}, 1000)
    }

    override fun onDestroy() {
        // Dropping pending callbacks stops go from starting another activity if the splash is
        // closed during the one-second delay.
        handle.removeCallbacksAndMessages(null)
        super.onDestroy()
    }


    // 已保存账号密码时直接进入主页，否则进入登录页
    fun go(){
        if(!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)){
            // Sets the same global user object that LoginActivity sets, so MainActivity gets a
            // user by either path.
            Constant.user = User(userName, password)
            startActivity<MainActivity>()
        }else{
            startActivity<LoginActivity>()
        }
        finish()
        // This is called right after startActivity and finish, so the splash animations replace
        // the default transition.
        overridePendingTransition(R.anim.splash_enter,R.anim.splash_exit)
    }

    // 检测权限
    private fun checkPermission() {
        EasyPermissions.requestPermissions(this, "应用需要以下权限，请允许",
            0, *arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA))
    }
}
