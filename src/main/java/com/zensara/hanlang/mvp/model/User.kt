/*
 * Holds a login name and password; equality compares both fields.
 */
package com.zensara.hanlang.mvp.model

data class User(val name: String, val password: String)
