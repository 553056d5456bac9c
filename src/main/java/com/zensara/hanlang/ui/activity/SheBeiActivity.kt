/*
 * Shows two SheBeiItemFragment pages in a ViewPager. iniData builds the fragments once, with
 * arguments 1 and 2, into fragmentList, and the adapter then hands them out by position. The list
 * is filled before the adapter is attached, so the ViewPager sees a count of two on its first
 * layout.
 */
package com.zensara.hanlang.ui.activity

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zensara.hanlang.R
import com.zensara.hanlang.base.BaseActivity
import com.zensara.hanlang.ui.fragment.SheBeiItemFragment

class SheBeiActivity : BaseActivity() {
    private var fragmentList:ArrayList<SheBeiItemFragment> = ArrayList();

    private var mViewPager: ViewPager? = null
    private var mViewPagerAdapter: ViewPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shebei)

        mViewPager = findViewById(R.id.view_pager)

        // This must run before initView, because setting the adapter makes the ViewPager query
        // getCount.
        iniData()
        initView()
    }

    private fun iniData(){
        fragmentList.add(SheBeiItemFragment.getInstance(1))
        fragmentList.add(SheBeiItemFragment.getInstance(2))
    }

    private fun initView() {
        mViewPagerAdapter = ViewPagerAdapter(supportFragmentManager)
        mViewPager?.adapter = mViewPagerAdapter
    }

    /**
     * This is an inner class so it can read the activity's fragmentList.
     */
    inner class ViewPagerAdapter(var fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * FragmentPagerAdapter calls this only when its FragmentManager has no fragment for the
         * position yet. After recreation, the restored pages are reused and these list entries
         * stay unattached.
         */
        override fun getItem(position: Int): SheBeiItemFragment {
            return fragmentList[position]
        }


        override fun getCount(): Int {
            return fragmentList.size
        }
    }
}
