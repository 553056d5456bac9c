/*
 * Shows a fixed list of ItemBean articles in a ListView inside a SwipeRefreshLayout. onCreateView
 * finds both views, then initView registers this fragment as the refresh listener and hands the
 * data list to MAdapter, which builds each row from item1. A pull to refresh only clears the
 * spinner after a delay; the list contents stay the same.
 */
package com.zensara.hanlang.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zensara.hanlang.R
import com.zensara.hanlang.base.BaseFragment
import com.zensara.hanlang.mvp.model.ItemBean

@Suppress("DEPRECATION")
class Tab2Fragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    private var mTitle: String? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var listView: ListView? = null

    var data = listOf<ItemBean>(
        ItemBean("把握场景，物联网时代企业的生存之道", "从前，车马邮件是一种链接，如今，小到一个灯泡，插座，大到工厂机器设备、城市公共设施，在互联网技术的推动下，展现出了新的连接方式。")
    )
    /**
     * Bound to the looper of the thread that creates the fragment, so the posted runnable runs on
     * that thread.
     */
    private val handler :Handler = Handler()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_tab2, null)

        swipeRefreshLayout = view.findViewById(R.id.refresh_layout)
        listView = view.findViewById(R.id.list_view)


        initView()

        return view
    }

    private fun initView() {
        swipeRefreshLayout?.setOnRefreshListener(this)

        // The adapter is set only when the fragment has a context; otherwise the list has no
        // adapter.
        listView?.adapter = context?.let { MAdapter(data, it) }
    }

    companion object {
        fun getInstance(title: String): Tab2Fragment {
            var tab2Fragment = Tab2Fragment()
            tab2Fragment.arguments = Bundle()
            tab2Fragment.mTitle = title

            return tab2Fragment
        }
    }

    override fun onRefresh() {
        // Ends the refresh indicator 500 ms after the pull, and no data is reloaded.
        handler.postDelayed(object : Runnable {
            override fun run() {
                swipeRefreshLayout?.isRefreshing = false
            }
        }, 500)
    }

    class MAdapter(data: List<ItemBean>, context: Context) : BaseAdapter() {
        private var mData : List<ItemBean>? = null
        private var mContext : Context? = null

        init{
            mData = data
            mContext = context
        }

        override fun getItem(position: Int): Any {
            return mData!![position]
        }

        override fun getCount(): Int {
            // Returns 0 when no data was given, so the list shows no rows.
            return if(mData!=null) mData!!.size else 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // A new row is inflated on every call and filled from the item at position, so mData
            // must hold that position.
            var convertView = View.inflate(mContext, R.layout.item1, null)

            var title = convertView.findViewById<TextView>(R.id.item_title)
            var desc = convertView.findViewById<TextView>(R.id.item_desc)

            var itemBean = mData!!.get(position)
            title.text = itemBean.title
            desc.text = itemBean.desc

            return convertView
        }

        /**
         * The position doubles as the row ID.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

    }

}
