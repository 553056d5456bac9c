// Stand-in for the zbarcode QR scanner (not served here; the real one reads codes with the
// camera): the scanned text is typed in, and the button hands it back as the scanner does.
package com.znq.zbarcode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

class CaptureActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = EditText(this)
        val done = Button(this).apply { setText("确定") }
        done.setOnClickListener {
            setResult(RESULT_OK, Intent().putExtra("extra_string", text.text.toString()))
            finish()
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(text)
            addView(done)
        })
    }
}
