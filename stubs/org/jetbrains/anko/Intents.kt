// Stand-in for the part of the Anko library that this app calls (Anko is not served here).
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Starts the activity T. */
inline fun <reified T : Activity> Context.startActivity() = startActivity(Intent(this, T::class.java))
