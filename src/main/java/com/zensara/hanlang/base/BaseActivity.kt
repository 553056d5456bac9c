package com.zensara.hanlang.base

import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity

/** An activity given a layout id shows that layout when it is created. */
open class BaseActivity(@LayoutRes contentLayoutId: Int = 0) : FragmentActivity(contentLayoutId)
