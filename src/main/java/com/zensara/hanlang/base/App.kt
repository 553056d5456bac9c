/*
 * Keeps the application context in a companion field, set when the application is created.
 */
package com.zensara.hanlang.base

import android.app.Application
import android.content.Context

class App : Application() {

    companion object {
        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
    }
}
