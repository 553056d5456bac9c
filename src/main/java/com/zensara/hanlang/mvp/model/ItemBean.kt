/*
 * Pairs a title with a description; equality compares both fields.
 */
package com.zensara.hanlang.mvp.model

data class ItemBean(val title: String, val desc: String)
