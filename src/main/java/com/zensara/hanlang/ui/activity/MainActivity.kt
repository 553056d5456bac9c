/*
 * Hosts four bottom tabs, each backed by a fragment kept in fl_container and toggled with
 * hide/show instead of replace, so each tab's fragment keeps its state. onCreate first recovers
 * any fragments the FragmentManager restored by tag, then builds the tab bar, shows tab mIndex and
 * requests permissions. switchFragment puts everything in one transaction: it hides every known
 * fragment, then adds the chosen one on first use or shows it again, and syncs the tab bar. The
 * back key needs two presses within two seconds to close the screen.
 */
package com.zensara.hanlang.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.zensara.hanlang.R
import com.zensara.hanlang.base.BaseActivity
import com.zensara.hanlang.mvp.model.TabEntity
import com.zensara.hanlang.ui.fragment.HomeFragment
import com.zensara.hanlang.ui.fragment.MineFragment
import com.zensara.hanlang.ui.fragment.Tab2Fragment
import com.zensara.hanlang.ui.fragment.TabFragment
import kotlinx.android.synthetic.main.activity_main.*
import pub.devrel.easypermissions.EasyPermissions

class MainActivity : BaseActivity() {

    private var mExitTime: Long = 0
    private val currTabIndex: String = "currTabIndex"
    private var mIndex: Int = 0

    // 底部标题
    private val mTitles = arrayOf("场景", "设备", "消息", "我的")
    // 选中图标
    private val mIconSelectIds = intArrayOf(R.mipmap.ic_home_selected,R.mipmap.ic_tab_selected, R.mipmap.ic_tab2_selected, R.mipmap.ic_mine_selected)

    // 没选中图标
    private val mIconUnSelectIds = intArrayOf(R.mipmap.ic_home, R.mipmap.ic_tab, R.mipmap.ic_tab2, R.mipmap.ic_mine)


    private val mTabEntities = ArrayList<CustomTabEntity>()
    private var mHomeFragment: HomeFragment? = null
    private var mTabFragment: TabFragment? = null
    private var mTab2Fragment: Tab2Fragment? = null
    private var mMineFragment: MineFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Looking fragments up by tag after recreation keeps switchFragment from adding a second
        // copy on top of the restored one.
        mHomeFragment = supportFragmentManager.findFragmentByTag("home") as HomeFragment?
        mTabFragment = supportFragmentManager.findFragmentByTag("tab") as TabFragment?
        mTab2Fragment = supportFragmentManager.findFragmentByTag("tab2") as Tab2Fragment?
        mMineFragment = supportFragmentManager.findFragmentByTag("mine") as MineFragment?

        initTab()
        switchFragment(mIndex)
        checkPermission()
    }


    private fun initTab() {

        // The titles and both icon arrays are read in parallel by index, so all three must have
        // the same length, currently four.
        for (index in mTitles.indices) {
            mTabEntities.add(TabEntity(mTitles[index], mIconSelectIds[index], mIconUnSelectIds[index]))
        }

        tab_layout.setTabData(mTabEntities)


        tab_layout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {

                switchFragment(position)
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    /**
     * A position outside 0..3 matches no branch, so every fragment is hidden and nothing is shown.
     */
    private fun switchFragment(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // The target fragment is hidden too, but the later show or add in the same transaction
        // leaves it visible. For example, going from tab 0 to tab 2 for the first time hides home
        // and adds tab2 under the tag "tab2".
        hideFragment(transaction)
        when (position) {
            0 -> if (mHomeFragment == null) {
                mHomeFragment = HomeFragment.getInstance(mTitles[position])
                // These tags must match the strings used with findFragmentByTag in onCreate.
                transaction.add(R.id.fl_container, mHomeFragment!!, "home")
            } else transaction.show(mHomeFragment!!)
            1 -> if (mTabFragment == null) {
                mTabFragment = TabFragment.getInstance(mTitles[position])
                transaction.add(R.id.fl_container, mTabFragment!!, "tab")
            } else transaction.show(mTabFragment!!)
            2 -> if (mTab2Fragment == null) {
                mTab2Fragment = Tab2Fragment.getInstance(mTitles[position])
                transaction.add(R.id.fl_container, mTab2Fragment!!, "tab2")
            } else transaction.show(mTab2Fragment!!)
            3 -> if (mMineFragment == null) {
                mMineFragment = MineFragment.getInstance(mTitles[position])
                transaction.add(R.id.fl_container, mMineFragment!!, "mine")
            } else transaction.show(mMineFragment!!)
        }

        mIndex = position
        // This matters for the call from onCreate. When called from the tab listener, the bar
        // already points at this tab.
        tab_layout.currentTab = mIndex
        // This commit does not throw if the state has already been saved, but a change made after
        // that point can be lost when the activity is restored.
        transaction.commitAllowingStateLoss()
    }

    private fun hideFragment(transaction: FragmentTransaction) {
        mHomeFragment?.let { transaction.hide(it) }
        mTabFragment?.let { transaction.hide(it) }
        mTab2Fragment?.let { transaction.hide(it) }
        mMineFragment?.let { transaction.hide(it) }
    }


    // 捕获退出事件
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Because mExitTime starts at 0, the first press always shows the toast. For example,
            // a second press 1500 ms later finishes the activity, while one 2500 ms later shows
            // the toast again and restarts the window.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
                mExitTime = System.currentTimeMillis()
            }else{
                finish()
            }
            // Returning true consumes the back event, so the default handler does not also finish
            // the activity.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // 检测权限
    private fun checkPermission() {
        // Asks for storage and camera access with request code 0, showing the given text as the
        // rationale.
        EasyPermissions.requestPermissions(this, "应用需要以下权限，请允许",
            0, *arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA))
    }
}
