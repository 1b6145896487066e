package com.bellelia.wasu.zhdj.wasuview.api;

import com.bellelia.wasu.zhdj.AppTestBase;
import com.bellelia.wasu.zhdj.api.APIUtils;
import com.bellelia.wasu.zhdj.api.PreferManager;
import com.bellelia.wasu.zhdj.wasuview.wasubean.DangResoureBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.VideoProgressBody;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_Data;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_UserLoginResult;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

/** Issue 3: the api layer against the stand-in, subscribed as the screens do. */
public class WASU_PageApiTest extends AppTestBase {

    /** What a Result got: the body, or the message given to error(). */
    private static class Got<T> {
        T body;
        String error;
        boolean done;
    }

    private static <T> Got<T> call(Observable<T> request) throws Exception {
        final Got<T> got = new Got<>();
        request.subscribe(new APIUtils.Result<T>() {
            @Override
            public void error(String msg) {
                got.error = msg;
                got.done = true;
            }

            @Override
            public void success(T body) {
                got.body = body;
                got.done = true;
            }
        });
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return got.done;
            }
        });
        return got;
    }

    /** Logs in as the login screen does: stores the user and the token. */
    private static void logIn(String name) throws Exception {
        Got<WASU_UserLoginResult> got = call(WASU_UserApi.login(name, "123456"));
        PreferManager.getInstance().setUserBean(got.body);
        APIUtils.setToken(got.body.getAccessToken());
    }

    @Test
    public void loginRightAndWrong() throws Exception {
        Got<WASU_UserLoginResult> right = call(WASU_UserApi.login("lisi", "123456"));
        assertNull(right.error);
        assertEquals("1002", right.body.getUserId());
        assertEquals("李四", right.body.getUserInfo().getName());
        assertEquals("用户名或密码错误", call(WASU_UserApi.login("lisi", "654321")).error);
    }

    @Test
    public void callWithoutValidTokenFails() throws Exception {
        logIn("zhangsan");
        APIUtils.setToken("tk1001x999");
        Got<?> got = call(WASU_PageApi.msgUnRead());
        assertNull(got.body);
        assertEquals("登录已失效，请重新登录", got.error);
    }

    @Test
    public void secondPageDiffersFromFirst() throws Exception {
        logIn("zhangsan");
        List<String> first = new ArrayList<>(), second = new ArrayList<>();
        for (DangResoureBean row : call(WASU_PageApi.findByLatest(10, 1, "TZGG")).body.getRows()) first.add(row.getId());
        for (DangResoureBean row : call(WASU_PageApi.findByLatest(10, 2, "TZGG")).body.getRows()) second.add(row.getId());
        assertEquals(10, first.size());
        assertEquals(2, second.size());
        assertNotEquals(first.get(0), second.get(0));
        first.retainAll(second);
        assertEquals(0, first.size());
    }

    @Test
    public void breakpointWrittenIsReadBack() throws Exception {
        logIn("zhangsan");
        assertNull(call(WASU_PageApi.breakpointUp("201", "125", 30)).error);
        Got<WASU_Data<VideoProgressBody>> got = call(WASU_PageApi.selectbreakpoint("201"));
        assertEquals("125", got.body.getRows().get(0).getTimetag());
    }
}
