/*
 * Handles the login form: when submit is tapped, it reads the two text fields, and only when both
 * are non-empty does it save them through the Preference delegates, set Constant.user, open
 * MainActivity and close itself; otherwise it shows a failure toast.
 */
package com.zensara.hanlang.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import com.zensara.hanlang.R
import com.zensara.hanlang.base.BaseActivity
import com.zensara.hanlang.base.Constant
import com.zensara.hanlang.base.Preference
import com.zensara.hanlang.mvp.model.User
import kotlinx.android.synthetic.main.activity_login.*
import org.jetbrains.anko.startActivity

class LoginActivity : BaseActivity() {
    /**
     * Uses the same Preference keys that SplashActivity reads at startup to decide whether login
     * can be skipped.
     */
    private var userName: String by Preference(Constant.userName, "")
    private var password: String by Preference(Constant.password, "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        submit.setOnClickListener{
            val name:String = et_user_name.text.toString();
            val pass:String = et_password.text.toString();

            // TextUtils.isEmpty only rejects an empty string, so whitespace such as " " counts as
            // a valid name or password.
            if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pass)){
                userName = name
                password = pass
                Constant.user = User(userName, password)
                startActivity<MainActivity>()
                Toast.makeText(this, "登录成功！", Toast.LENGTH_SHORT).show()
                // Finishing removes this screen from the back stack, so pressing back in
                // MainActivity does not return here.
                finish()
            }else{
                Toast.makeText(this, "登录失败！", Toast.LENGTH_SHORT).show()
            }
        }
    }


}
