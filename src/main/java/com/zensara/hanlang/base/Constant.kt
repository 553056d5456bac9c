package com.zensara.hanlang.base

import com.zensara.hanlang.mvp.model.User

object Constant {
    // SharedPreferences keys of the stored credentials
    const val userName = "userName"
    const val password = "password"

    // The logged-in user, null when nobody is logged in
    var user: User? = null
}
