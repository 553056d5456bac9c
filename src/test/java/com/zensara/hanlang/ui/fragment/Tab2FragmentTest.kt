/*
 * Checks the third bottom tab, found under the tag tab2: its list holds one article row, and a
 * pull to refresh clears the spinner after 500 ms.
 */
package com.zensara.hanlang.ui.fragment

import android.widget.ListView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zensara.hanlang.R
import com.zensara.hanlang.idle
import com.zensara.hanlang.openTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Tab2FragmentTest {
    /**
     * Built again for each test, because JUnit creates a new test instance for every test method.
     */
    private val view = openTab(2).supportFragmentManager.findFragmentByTag("tab2")!!.requireView()

    @Test
    fun listsTheArticle() {
        val list = view.findViewById<ListView>(R.id.list_view)
        assertEquals(1, list.adapter.count)
        val row = list.adapter.getView(0, null, list)
        assertEquals("把握场景，物联网时代企业的生存之道", row.findViewById<TextView>(R.id.item_title).text.toString())
        assertTrue(row.findViewById<TextView>(R.id.item_desc).text.startsWith("从前，车马邮件是一种链接"))
    }

    @Test
    fun aPullClearsTheSpinnerAfter500ms() {
        val refresh = view.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        // What the layout does when pulled: it shows the spinner and calls its listener.
        refresh.isRefreshing = true
        // mListener is a private field of the androidx SwipeRefreshLayout, so the test reads it by
        // reflection to call the listener the way a pull would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The spinner is still showing at 499 ms and is gone one millisecond later, which pins the
        // delay at exactly 500 ms.
        idle(499)
        assertTrue(refresh.isRefreshing)
        idle(1)
        assertFalse(refresh.isRefreshing)
    }
}
