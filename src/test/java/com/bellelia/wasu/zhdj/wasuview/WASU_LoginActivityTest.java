/*
 * Tests login. An empty name and then an empty password are each rejected with a toast, and a
 * wrong password is rejected by the server, leaving the screen open with no activity started. The
 * right pair, through the base class login, opens the main screen, stores user 1001 and registers
 * the MD5 of that id as the push account. The main screen shows four tabs with the first selected,
 * and a new login screen comes prefilled with the stored name and password.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.view.View;
import android.widget.EditText;

import com.bellelia.wasu.zhdj.AppTestBase;
import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.api.PreferManager;
import com.bellelia.wasu.zhdj.utils.Util;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: log in. */
public class WASU_LoginActivityTest extends AppTestBase {

    @Test
    public void emptyFieldsAndWrongPasswordStayOnLogin() throws Exception {
        WASU_LoginActivity login = launch(WASU_LoginActivity.class);
        // The name is checked first, so with both fields empty only the name message is shown.
        click(login, R.id.toLogin_wasu_login);
        assertEquals("请填写用户名!", toast());
        type(login, R.id.loginName_wasu_login, "zhangsan");
        click(login, R.id.toLogin_wasu_login);
        assertEquals("请输入密码", toast());
        type(login, R.id.loginPassword_wasu_login, "wrong");
        click(login, R.id.toLogin_wasu_login);
        // A wrong password needs a server round trip, so the toast is awaited rather than read at
        // once.
        waitForToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        // No started activity shows the failed login never opened the main screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void rightPairOpensMainWithFourTabsAndIsRemembered() throws Exception {
        WASU_MainActivity main = login("zhangsan", "123456");
        assertEquals("登录成功!", toast());
        assertEquals("1001", PreferManager.getInstance().getUserBean().getUserId());
        assertEquals(Util.getMD5Str("1001"), XGPushManager.getRegisteredAccount());
        // Gives the main screen time to set up its tabs before their visibility is checked.
        run(500);
        for (int id : new int[]{R.id.ll_main_tab_route, R.id.ll_main_tab_tatsu, R.id.ll_main_tab_message, R.id.ll_main_tab_user}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        assertTrue(main.findViewById(R.id.ll_main_tab_route).isSelected());
        main.findViewById(R.id.ll_main_tab_user).performClick();
        run(500);
        assertTrue(main.findViewById(R.id.ll_main_tab_user).isSelected());
        assertTrue(shown(main.findViewById(R.id.exit)));

        // A fresh login screen must read the saved name and password back from storage.
        WASU_LoginActivity again = launch(WASU_LoginActivity.class);
        assertEquals("zhangsan", ((EditText) again.findViewById(R.id.loginName_wasu_login)).getText().toString());
        assertEquals("123456", ((EditText) again.findViewById(R.id.loginPassword_wasu_login)).getText().toString());
    }
}
