/*
 * Shows the command layout via BaseActivity, adding no behaviour.
 */
package com.zensara.hanlang.ui.activity

import com.zensara.hanlang.R
import com.zensara.hanlang.base.BaseActivity

class CommandActivity : BaseActivity(R.layout.activity_command)
