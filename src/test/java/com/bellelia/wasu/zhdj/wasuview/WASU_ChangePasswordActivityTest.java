/*
 * Checks changing the password from the mine tab. Each field check is tried in turn, and the
 * screen must stay open through all of them. A valid change finishes the screen and opens login,
 * where the old password is refused and the new one logs in and opens the main screen.
 */
package com.bellelia.wasu.zhdj.wasuview;

import com.bellelia.wasu.zhdj.AppTestBase;
import com.bellelia.wasu.zhdj.R;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 21: change password from the mine tab; the new password logs in. */
public class WASU_ChangePasswordActivityTest extends AppTestBase {

    /**
     * Each call overwrites all three fields before tapping complete, so no value carries over from
     * the previous attempt.
     */
    private void complete(WASU_ChangePasswordActivity screen, String old, String pw, String confirm) {
        type(screen, R.id.oldPassword_wasu_changePW, old);
        type(screen, R.id.newPassword_wasu_changePW, pw);
        type(screen, R.id.newPasswordConfirm_wasu_changePW, confirm);
        click(screen, R.id.complete_wasu_changePW);
    }

    @Test
    public void checksThenChangeAndLogInWithTheNewPassword() throws Exception {
        WASU_MainActivity main = login("zhangsan", "123456");
        click(main, R.id.ll_main_tab_user);
        run(300);
        click(main, R.id.changePassword);
        final WASU_ChangePasswordActivity screen = follow(main, WASU_ChangePasswordActivity.class);
        // In order: empty old password, wrong old password, empty new password, empty
        // confirmation, and a confirmation that differs from the new password.
        complete(screen, "", "abc999", "abc999");
        assertEquals("请填写旧密码", toast());
        complete(screen, "654321", "abc999", "abc999");
        assertEquals("旧密码填写不正确！", toast());
        complete(screen, "123456", "", "abc999");
        assertEquals("请填写新密码", toast());
        complete(screen, "123456", "abc999", "");
        assertEquals("请确认新密码", toast());
        complete(screen, "123456", "abc999", "abc998");
        assertEquals("请填写一致的新密码!", toast());
        assertFalse(screen.isFinishing());

        complete(screen, "123456", "abc999", "abc999");
        waitForToast("修改成功！");
        assertTrue(screen.isFinishing());
        // After a successful change the login screen is opened.
        final WASU_LoginActivity login = follow(screen, WASU_LoginActivity.class);
        type(login, R.id.loginName_wasu_login, "zhangsan");
        type(login, R.id.loginPassword_wasu_login, "123456");
        click(login, R.id.toLogin_wasu_login);
        waitForToast("用户名或密码错误");
        type(login, R.id.loginPassword_wasu_login, "abc999");
        click(login, R.id.toLogin_wasu_login);
        // Login finishing marks success, and the main screen must then be started from it.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        follow(login, WASU_MainActivity.class);
    }
}
