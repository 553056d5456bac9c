/*
 * Supplies one tab's title and its selected and unselected icon resource ids through the tab
 * library's CustomTabEntity interface.
 */
package com.zensara.hanlang.mvp.model

import com.flyco.tablayout.listener.CustomTabEntity

class TabEntity(var title: String, private var selectedIcon: Int, private var unSelectedIcon: Int) : CustomTabEntity {

    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = selectedIcon

    override fun getTabUnselectedIcon(): Int = unSelectedIcon
}
