/*
 * Hosts three ItemFragment pages, for types 1 to 3, in a ViewPager linked to an XTabLayout whose
 * tab labels come from mTitles. onCreateView finds the two views and has iniData fill the page
 * list. Only then does initView build the adapter, because the adapter's getCount and getItem read
 * that list.
 */
package com.zensara.hanlang.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.androidkun.xtablayout.XTabLayout
import com.zensara.hanlang.R
import com.zensara.hanlang.base.BaseFragment

@Suppress("DEPRECATION")
class TabFragment : BaseFragment() {
    private var mTitle : String? = null
    /**
     * Indexed by page position in getPageTitle, so it must be at least as long as fragmentList.
     */
    private val mTitles = arrayOf("设备", "房间", "类别")
    private var mXTabLayout : XTabLayout? = null
    private var mViewPager : ViewPager? = null
    private var mViewPagerAdapter : ViewPagerAdapter? = null
    private var fragmentList = ArrayList<ItemFragment>()



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_tab, null)

        mXTabLayout = view.findViewById(R.id.x_tab_layout)
        mViewPager = view.findViewById(R.id.view_pager)

        // 初始化数据
        iniData()
        initView()

        return view
    }

    private fun iniData() {
        // Cleared first so that a repeated onCreateView does not add a second set of pages.
        fragmentList.clear()
        fragmentList.add(ItemFragment.getInstance(1))
        fragmentList.add(ItemFragment.getInstance(2))
        fragmentList.add(ItemFragment.getInstance(3))
    }

    private fun initView() {
        // The child fragment manager keeps the pages nested under this fragment.
        mViewPagerAdapter = ViewPagerAdapter(getChildFragmentManager())
        mViewPager?.adapter = mViewPagerAdapter

        mXTabLayout?.setxTabDisplayNum(3)
        mXTabLayout?.setupWithViewPager(mViewPager)
        // Opens on the first tab, the type 1 page.
        mXTabLayout?.getTabAt(0)?.select()
    }

    companion object {
        fun getInstance(title : String) : TabFragment{
            var tabFragment = TabFragment()
            tabFragment.arguments = Bundle()
            tabFragment.mTitle = title

            return tabFragment
        }
    }


    // ViewPager
    inner class ViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        var fm : FragmentManager? = fm

        override fun getItem(position: Int): ItemFragment {
            return fragmentList.get(position)
        }

        override fun getCount(): Int {
            return fragmentList.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }
    }
}
