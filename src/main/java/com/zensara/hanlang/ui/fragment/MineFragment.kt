/*
 * Profile fragment with a nickname header and three rows. onCreateView binds the views, makes this
 * fragment their click listener, shows the logout row only when Constant.user is set, and fills
 * the nickname from userName. onClick then branches on which stored view was clicked: the header
 * leads to login, the rows show a toast, open AboutActivity, or log out.
 */
package com.zensara.hanlang.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.zensara.hanlang.R
import com.zensara.hanlang.base.BaseFragment
import com.zensara.hanlang.base.Constant
import com.zensara.hanlang.base.Preference
import com.zensara.hanlang.ui.activity.AboutActivity
import com.zensara.hanlang.ui.activity.LoginActivity

import org.jetbrains.anko.startActivity

class MineFragment : BaseFragment(), View.OnClickListener {

    companion object {
        fun getInstance(title: String): MineFragment {
            val fragment = MineFragment()
            fragment.arguments = Bundle()
            fragment.mTitle = title
            return fragment
        }
    }

    /**
     * Both properties are delegated to Preference, keyed by the Constant names with an
     * empty-string default; assignments in onClick go through the same delegate.
     */
    private var userName by Preference(Constant.userName, "")
    private var password by Preference(Constant.password, "")
    private var mTitle: String? = null
    var item: View? = null
    var item1: View? = null
    var item2: View? = null
    var touxiang_layout: View? = null
    var tv_nicheng: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_mine, null)
        touxiang_layout = view.findViewById(R.id.touxiang_layout)
        tv_nicheng = view.findViewById(R.id.tv_nicheng)
        item = view.findViewById(R.id.mine_item)
        item1 = view.findViewById(R.id.mine_item1)
        item2 = view.findViewById(R.id.mine_item2)
        touxiang_layout?.setOnClickListener(this)
        item?.setOnClickListener(this)
        item1?.setOnClickListener(this)
        item2?.setOnClickListener(this)
        // Visibility is decided once here, so a login or logout while this view exists does not
        // change it.
        if (Constant.user != null) {
            item2?.setVisibility(View.VISIBLE)
        } else {
            item2?.setVisibility(View.GONE)
        }
        tv_nicheng?.apply { setText(userName) }
        return view
    }

    override fun onClick(v: View?) {
        if (touxiang_layout == v) {
            // When a user is already set, tapping the header does nothing.
            if (Constant.user == null) {
                context?.startActivity<LoginActivity>()
            }
        } else if (item == v) {
            context?.apply { Toast.makeText(this, "已经是最新版本",Toast.LENGTH_SHORT).show() }
        } else if (item1 == v) {
            startActivity(Intent(context, AboutActivity::class.java))
        } else if (item2 == v) {
            // Logout clears the in-memory user and both delegated values, then puts the
            // placeholder text back in the nickname view.
            Constant.user = null
            userName = ""
            password = ""
            tv_nicheng?.apply { setText("点击登录") }
            context?.apply { Toast.makeText(this, "已退出登录",Toast.LENGTH_SHORT).show() }
        }
    }

}
