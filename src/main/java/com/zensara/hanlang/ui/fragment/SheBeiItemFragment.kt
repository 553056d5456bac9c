/*
 * Builds one device page whose layout switches between two header-and-center pairs according to
 * the type given to getInstance, and wires three clickable controls that each change a state flag
 * and rewrite their label. getInstance stores the type in the arguments. onCreateView reads it
 * back, looks up every view into the nullable fields, and calls initView. initView picks the
 * visible pair, then initSheZhi attaches the click listeners. The flags live only in this
 * instance's fields and start at 1.
 */
package com.zensara.hanlang.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zensara.hanlang.R
import com.zensara.hanlang.base.BaseFragment

@Suppress("DEPRECATION")
class SheBeiItemFragment : BaseFragment() {
    /**
     * Null when the fragment has no arguments, and a missing type key reads as 0; initView handles
     * both like any other value that is not 1.
     */
    private var mType: Int? = null
    var tab1_header : View? = null
    var tab1_center : View? = null
    var tab2_header : View? = null
    var tab2_center : View? = null
    var kaiguan : View? = null
    var fengsu : View? = null
    var auto : View? = null
    var tv_kaiguan : TextView? = null
    var tv_fengsu : TextView? = null
    var tv_auto : TextView? = null
    /**
     * 1 goes with the 开机 label and an unselected control, 0 with 关机 and a selected one.
     */
    var kg_flag : Int = 1
    var auto_flag : Int = 1
    var fs_flag : Int = 1


    companion object {
        fun getInstance(type: Int): SheBeiItemFragment {
            val sf = SheBeiItemFragment()
            sf.arguments = Bundle()
            // The type is kept in the arguments, so a fragment that the system recreates reads it
            // back in onCreateView.
            sf.arguments!!.putInt("type", type)
            return sf
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mType = arguments?.getInt("type")
        val view = inflater.inflate(R.layout.fragment_shebei_item, null)
        tab1_header = view.findViewById(R.id.tab1_header)
        tab1_center = view.findViewById(R.id.tab1_center)
        tab2_header = view.findViewById(R.id.tab2_header)
        tab2_center = view.findViewById(R.id.tab2_center)
        kaiguan = view.findViewById(R.id.kaiguan)
        fengsu = view.findViewById(R.id.fengsu)
        auto = view.findViewById(R.id.auto)
        tv_kaiguan = view.findViewById(R.id.tv_kaiguan)
        tv_fengsu = view.findViewById(R.id.tv_fengsu)
        tv_auto = view.findViewById(R.id.tv_auto)
        initView()
        return view
    }

    private fun initView() {
        // Type 1 shows the first pair and hides the second; every other type, null included, shows
        // the second pair.
        if (mType==1){
            tab1_header?.visibility = View.VISIBLE
            tab1_center?.visibility = View.VISIBLE
            tab2_header?.visibility = View.GONE
            tab2_center?.visibility = View.GONE
        }else{
            tab1_header?.visibility = View.GONE
            tab1_center?.visibility = View.GONE
            tab2_header?.visibility = View.VISIBLE
            tab2_center?.visibility = View.VISIBLE
        }

        initSheZhi()
    }

    private fun initSheZhi() {
        kaiguan?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The flag flips before the view is updated, so the first click moves 1 to 0 and
                // shows 关机 with the control selected, and the next click restores 开机.
                kg_flag = if(kg_flag==1) 0 else 1
                if(kg_flag==1){
                    kaiguan?.setSelected(false)
                    tv_kaiguan?.setText("开机")
                }else{
                    kaiguan?.setSelected(true)
                    tv_kaiguan?.setText("关机")
                }
            }
        })

        fengsu?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Steps 1→2→3→4→1; a value outside 1..4 matches no branch and stays unchanged.
                // Starting from 1, the first click shows 风速2.
                when(fs_flag){
                    1 -> fs_flag = 2
                    2 -> fs_flag = 3
                    3 -> fs_flag = 4
                    4 -> fs_flag = 1
                }
                tv_fengsu?.setText("风速$fs_flag")
            }
        })

        auto?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Same toggle as kaiguan: 1 shows 自动 unselected, 0 shows 手动 selected.
                auto_flag = if(auto_flag==1) 0 else 1
                if(auto_flag==1){
                    auto?.setSelected(false)
                    tv_auto?.setText("自动")
                }else{
                    auto?.setSelected(true)
                    tv_auto?.setText("手动")
                }
            }
        })
    }
}
