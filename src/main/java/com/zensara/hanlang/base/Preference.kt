package com.zensara.hanlang.base

import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A String property stored in the app's SharedPreferences under [name]; reads [default] while
 * nothing is stored.
 */
class Preference(private val name: String, private val default: String) : ReadWriteProperty<Any?, String> {

    private val prefs by lazy { App.context.getSharedPreferences("hanlang", Context.MODE_PRIVATE) }

    override fun getValue(thisRef: Any?, property: KProperty<*>): String =
        prefs.getString(name, default) ?: default

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        prefs.edit().putString(name, value).apply()
    }
}
