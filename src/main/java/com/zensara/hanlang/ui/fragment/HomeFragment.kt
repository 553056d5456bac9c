/*
 * Home screen fragment with a scan button and four tappable rows. onCreateView inflates the
 * layout, keeps the five views in fields, and initView makes this fragment their click listener.
 * onClick tells the views apart by comparing the clicked view to those fields. The scan button
 * starts CaptureActivity for a result under QR_CODE, and onActivityResult opens ConfigActivity
 * once a non-empty string comes back.
 */
package com.zensara.hanlang.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.zensara.hanlang.R
import com.zensara.hanlang.base.BaseFragment
import com.zensara.hanlang.ui.activity.CommandActivity
import com.zensara.hanlang.ui.activity.ConfigActivity
import com.znq.zbarcode.CaptureActivity

import org.jetbrains.anko.startActivity

class HomeFragment : BaseFragment(), View.OnClickListener {


    companion object {
        /**
         * The title goes straight into mTitle rather than into the empty arguments Bundle, so only
         * this instance holds it.
         */
        fun getInstance(title: String): HomeFragment {
            val fragment = HomeFragment()
            fragment.arguments = Bundle()
            fragment.mTitle = title
            return fragment
        }

    }

    private var mTitle: String? = null
    var iv_scan: View? = null
    var rel_item: View? = null
    var rel_item1: View? = null
    var rel_item2: View? = null
    var rel_item3: View? = null
    /**
     * Request code that ties the CaptureActivity launch in onClick to the check in
     * onActivityResult.
     */
    val QR_CODE = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_home, null)
        iv_scan = view.findViewById(R.id.iv_scan)
        rel_item = view.findViewById(R.id.rel_item)
        rel_item1 = view.findViewById(R.id.rel_item1)
        rel_item2 = view.findViewById(R.id.rel_item2)
        rel_item3 = view.findViewById(R.id.rel_item3)
        initView()
        return view
    }

    private fun initView() {
        iv_scan?.setOnClickListener(this)
        rel_item?.setOnClickListener(this)
        rel_item1?.setOnClickListener(this)
        rel_item2?.setOnClickListener(this)
        rel_item3?.setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes, and any result code other than RESULT_OK such as a
        // cancelled scan, fall through with no feedback.
        if (requestCode == QR_CODE) {
            //处理扫描结果
            if (resultCode == Activity.RESULT_OK) {
                if (null == data) {
                    context?.apply { Toast.makeText(this, "扫描结果错误",Toast.LENGTH_SHORT).show() }
                    return
                }
                // The scanned text is read from the extra_string extra. A null or empty value
                // shows the same error toast as a missing Intent, and any other value opens
                // ConfigActivity without passing the text on.
                if (TextUtils.isEmpty(data.extras!!.getString("extra_string"))) {
                    context?.apply { Toast.makeText(this, "扫描结果错误",Toast.LENGTH_SHORT).show() }
                } else {
                    startActivity(Intent(context, ConfigActivity::class.java))
                }
            }
        }
    }

    override fun onClick(v: View?) {
        if (iv_scan == v) {
            startActivityForResult(Intent(context, CaptureActivity::class.java), QR_CODE)
        } else if (rel_item == v) {
            // All four rows open the same CommandActivity with no extras, so nothing tells it
            // which row was tapped.
            context?.startActivity<CommandActivity>()
        } else if (rel_item1 == v) {
            context?.startActivity<CommandActivity>()
        } else if (rel_item2 == v) {
            context?.startActivity<CommandActivity>()
        } else if (rel_item3 == v) {
            context?.startActivity<CommandActivity>()
        }
    }

}
