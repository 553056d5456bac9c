/*
 * Checks the devices tab, found under the tag tab in MainActivity, and the SheBeiActivity device
 * screen. The tab holds a ViewPager with three titled pages, and the pages are ItemFragments kept
 * as its child fragments. The tests reach each page's ListView through the child fragment manager,
 * so a page is counted only while it has a view. Other tests detach and reattach the tab, recreate
 * the main screen and recreate the device screen, checking that views and fragments are rebuilt
 * once and are not duplicated. The last test taps the device page's controls and reads how their
 * labels change.
 */
package com.zensara.hanlang.ui.fragment

import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zensara.hanlang.R
import com.zensara.hanlang.idle
import com.zensara.hanlang.openTab
import com.zensara.hanlang.started
import com.zensara.hanlang.tapTab
import com.zensara.hanlang.ui.activity.MainActivity
import com.zensara.hanlang.ui.activity.SheBeiActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DevicesTest {

    @Test
    fun threePagesAndTheDeviceRowOpensTheDeviceScreen() {
        val main = openTab(1)
        val tab = main.supportFragmentManager.findFragmentByTag("tab")!!
        val pager = tab.requireView().findViewById<ViewPager>(R.id.view_pager)
        assertEquals(listOf("设备", "房间", "类别"), pageTitles(pager))
        // Moving to page 2 and idling lets the pager build that page as well, so deviceLists finds
        // a ListView for each of the three pages.
        pager.currentItem = 2
        idle(100)
        val lists = deviceLists(tab)
        // Only the first page, devices, has a row (one); the room and category pages are empty.
        assertEquals(listOf(1, 0, 0), lists.map { it.adapter.count })

        val row = lists[0].adapter.getView(0, null, lists[0])
        assertEquals("智能空气净化器E3:67", row.findViewById<TextView>(R.id.item_title).text.toString())
        assertEquals("我的房间", row.findViewById<TextView>(R.id.item_desc).text.toString())
        // performItemClick with position 0 and id 0 calls the list's item listener as a tap would.
        lists[0].performItemClick(row, 0, 0)
        assertEquals(SheBeiActivity::class.java.name, main.started())
    }

    private fun pageTitles(pager: ViewPager) = (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() }

    /**
     * Finds the pages by type among the tab's child fragments, in the fragment manager's order;
     * each page must already have a view, or requireView throws.
     */
    private fun deviceLists(tab: Fragment) = tab.childFragmentManager.fragments.filterIsInstance<ItemFragment>()
        .map { it.requireView().findViewById<ListView>(R.id.list_view) }

    @Test
    fun theDevicePagesComeBackWithANewView() {
        val main = openTab(1)
        val tab = main.supportFragmentManager.findFragmentByTag("tab")!!
        // With commitNow, the detach destroys the tab's view immediately and the attach below
        // builds a new one.
        main.supportFragmentManager.beginTransaction().detach(tab).commitNow()
        main.supportFragmentManager.beginTransaction().attach(tab).commitNow()
        idle(100)
        val pager = tab.requireView().findViewById<ViewPager>(R.id.view_pager)
        assertEquals(listOf("设备", "房间", "类别"), pageTitles(pager))
        // Exactly two lists, both directly under the new pager, show that the rebuilt pager made
        // its first two pages afresh and that no page from the old view is left over.
        assertEquals(listOf(pager, pager), deviceLists(tab).map { it.parent })
    }

    @Test
    fun aRecreatedMainScreenKeepsOneOfEachTabAndTheDeviceRow() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        screen.get().tapTab(1)
        // recreate saves state, destroys the activity and builds a new one, which restores its
        // fragments from that state.
        val main = screen.recreate().get()
        idle(100)
        // Only the fragments shown before recreation come back, home and tab, each once; if the
        // new activity had also added its own fragments, they would appear here as duplicates.
        assertEquals(listOf("home", "tab"), main.supportFragmentManager.fragments.map { it.tag })
        main.tapTab(1)
        // The restored device page still gets its single row.
        assertEquals(1, deviceLists(main.supportFragmentManager.findFragmentByTag("tab")!!)[0].adapter.count)
    }

    /**
     * Sets up SheBeiActivity, recreates it when asked, and returns the root views of its fragments
     * in the fragment manager's order.
     */
    private fun deviceScreen(recreated: Boolean = false): List<View> {
        val screen = Robolectric.buildActivity(SheBeiActivity::class.java).setup()
        if (recreated) screen.recreate()
        idle(100)
        return screen.get().supportFragmentManager.fragments.map { it.requireView() }
    }

    @Test
    fun eachDevicePageShowsItsOwnPairAlsoWhenRecreated() = listOf(false, true).forEach { recreated ->
        val pages = deviceScreen(recreated)
        assertEquals(2, pages.size)
        // Both pages contain all four views; shown is true for the first page, which shows the
        // tab1 pair and hides the tab2 pair, and the second page does the reverse.
        for ((page, shown) in pages.zip(listOf(true, false))) {
            for (id in listOf(R.id.tab1_header, R.id.tab1_center)) assertEquals(shown, page.findViewById<View>(id).isShown)
            for (id in listOf(R.id.tab2_header, R.id.tab2_center)) assertEquals(!shown, page.findViewById<View>(id).isShown)
        }
    }

    @Test
    fun theControlsCycle() {
        // The controls are on the second page.
        val page = deviceScreen()[1]
        // Clicks a control and returns the text of the label that it updates.
        fun tap(control: Int, label: Int): String {
            page.findViewById<View>(control).performClick()
            return page.findViewById<TextView>(label).text.toString()
        }
        val kaiguan = page.findViewById<View>(R.id.kaiguan)
        // Each tap flips the power control's selected state and its label, so two taps bring it
        // back to where it started.
        assertEquals("关机", tap(R.id.kaiguan, R.id.tv_kaiguan))
        assertTrue(kaiguan.isSelected)
        assertEquals("开机", tap(R.id.kaiguan, R.id.tv_kaiguan))
        assertFalse(kaiguan.isSelected)

        // Four taps step the fan speed label through 2, 3 and 4 and then wrap back to 1.
        assertEquals(listOf("风速2", "风速3", "风速4", "风速1"), (1..4).map { tap(R.id.fengsu, R.id.tv_fengsu) })

        val auto = page.findViewById<View>(R.id.auto)
        assertEquals("手动", tap(R.id.auto, R.id.tv_auto))
        assertTrue(auto.isSelected)
        assertEquals("自动", tap(R.id.auto, R.id.tv_auto))
        assertFalse(auto.isSelected)
    }
}
