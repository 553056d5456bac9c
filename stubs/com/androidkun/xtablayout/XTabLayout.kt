// Stand-in for the XTabLayout library (not served here): the members this app calls, handed on to
// the served flycoTabLayout's SlidingTabLayout, which builds the tabs from a ViewPager's page
// titles, turns the pager on a tap and marks the tab of the page shown.
package com.androidkun.xtablayout

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout

class XTabLayout(context: Context, attrs: AttributeSet?) : SlidingTabLayout(context, attrs) {
    /** [num] tabs share the screen's width; call it before setupWithViewPager. */
    fun setxTabDisplayNum(num: Int) = setTabWidth(resources.displayMetrics.run { widthPixels / density } / num)

    fun setupWithViewPager(viewPager: ViewPager?) = setViewPager(viewPager)

    fun getTabAt(index: Int): Tab? = if (index in 0 until tabCount) Tab(index) else null

    inner class Tab(private val position: Int) {
        fun select() = setCurrentTab(position)
    }
}
