/*
 * Gives the app's fragments a common base class that adds nothing to Fragment.
 */
package com.zensara.hanlang.base

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment()
