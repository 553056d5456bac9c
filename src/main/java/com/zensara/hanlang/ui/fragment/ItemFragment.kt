/*
 * Fragment showing a list of ItemBean entries, chosen by the type number passed to getInstance.
 * getInstance stores the type in the arguments Bundle under "type", and onCreateView reads it back
 * into mType before initView runs. initView then builds an MAdapter over either the fixed one-item
 * list data (type 1) or data2. Tapping any row opens SheBeiActivity.
 */
package com.zensara.hanlang.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView

import com.zensara.hanlang.R
import com.zensara.hanlang.base.BaseFragment
import com.zensara.hanlang.mvp.model.ItemBean
import com.zensara.hanlang.ui.activity.SheBeiActivity

import org.jetbrains.anko.startActivity

class ItemFragment : BaseFragment() {

    companion object {
        fun getInstance(type: Int): ItemFragment {
            val fragment = ItemFragment()
            fragment.arguments = Bundle()
            fragment.arguments!!.putInt("type", type)
            return fragment
        }
    }

    private var mType: Int? = null
    private var listView: ListView? = null
    var data: List<ItemBean> =
            listOf(ItemBean("智能空气净化器E3:67", "我的房间"))
    var data2: ArrayList<ItemBean> = arrayListOf()
    var data3: ArrayList<ItemBean> = arrayListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // getInt yields 0 when the key is absent, and mType is null only if there are no
        // arguments; both cases go to the data2 branch.
        mType = arguments?.getInt("type")
        val view = inflater.inflate(R.layout.fragment_item, null)
        listView = view.findViewById(R.id.list_view)
        listView?.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                context?.startActivity<SheBeiActivity>()
            }
        }
        initView()
        return view
    }

    private fun initView() {
        // With no attached context the let block returns null and the list gets no adapter. Since
        // data2 starts empty, any type other than 1 shows an empty list unless data2 is filled
        // first.
        val adapter = context?.let {
            if (mType != 1) {
                MAdapter(data2, it)
            } else {
                MAdapter(data, it)
            }
        }
        listView?.apply { this.adapter = adapter }
    }

    class MAdapter(private val mData: List<ItemBean>, private val mContext: Context) : BaseAdapter() {

        override fun getCount(): Int {
            return mData.size
        }

        override fun getItem(position: Int): Any {
            return mData[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * A fresh row is inflated on every call and the passed convertView is shadowed, so rows
         * are never reused; position must lie within mData.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val convertView = View.inflate(mContext, R.layout.list_item, null)
            val title = convertView.findViewById<TextView>(R.id.item_title)
            val desc = convertView.findViewById<TextView>(R.id.item_desc)
            val bean = mData[position]
            title.text = bean.title
            desc.text = bean.desc
            return convertView
        }

    }

}
