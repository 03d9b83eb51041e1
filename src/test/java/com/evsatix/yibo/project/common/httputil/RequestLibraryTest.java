/*
 * Drives PPHttp requests against the stub server, and a MockWebServer for the upload, and checks
 * through Recorder which of the app's EduHttpCallBack callbacks run and in what order. Each test
 * starts from freshInstall, which clears stored token and user and returns the server shared by
 * the whole run; the test that changes its content puts it back in finally. Recorder.await idles
 * the main looper until onComplete, so callbacks posted to the main thread get to run.
 */
package com.evsatix.yibo.project.common.httputil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPStaticUtils;
import com.elderix.libbase.http.PPHttp;
import com.elderix.libbase.http.callback.IProgressCallBack;
import com.elderix.libbase.http.model.ApiResult;
import com.elderix.libbase.http.request.RequestMethod;
import com.evsatix.yibo.Host;
import com.evsatix.yibo.project.common.manager.UserManager;
import com.evsatix.yibo.project.model.data.BannerData;
import com.evsatix.yibo.project.model.data.UserData;
import com.evsatix.yibo.project.module.home.NoticeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import stubserver.ApiServer;

/**
 * PPHttp against the stub server, through the app's own callback classes.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestLibraryTest {

    /**
     * Writes down what reaches the callback, in order.
     */
    static class Recorder<T> extends EduHttpCallBack<T> {
        /**
         * Tests compare the whole list, so an extra, missing or reordered callback fails them.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Set only by onHttpSuccess(T); stays null when the request ends empty or in error.
         */
        T data;

        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onHttpSuccess(T data) {
            this.data = data;
            events.add("success");
        }

        @Override
        public void onHttpSuccessEmpty() {
            events.add("empty");
        }

        @Override
        public void onHttpError(String code, String message) {
            events.add("error " + code + " " + message);
        }

        /**
         * Records the response's code; the expected lists show it after success, empty or error
         * and before complete.
         */
        @Override
        public void onHttpSuccess(ApiResult<T> result) {
            events.add("result " + result.getCode());
        }

        @Override
        public void onComplete() {
            events.add("complete");
        }

        /**
         * A request that never completes fails after 10 s with idleUntil's AssertionError.
         */
        void await() throws InterruptedException {
            Host.idleUntil(() -> events.contains("complete"), 10_000);
        }
    }

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.freshInstall();
    }

    @Test
    public void listAnswerIsParsedIntoTheCallbacksType() throws Exception {
        // The empty body makes an anonymous subclass whose generic superclass keeps
        // List<BannerData> readable at runtime; the test checks that the answer arrives as that
        // type.
        Recorder<List<BannerData>> recorder = new Recorder<List<BannerData>>() {
        };
        PPHttp.get("/api/home/banner").execute(recorder);
        recorder.await();

        // Success comes first, then the result with code 1, then complete; the stub content holds
        // four banners.
        assertEquals(Arrays.asList("start", "success", "result 1", "complete"), recorder.events);
        assertEquals(4, recorder.data.size());
        assertEquals(1, recorder.data.get(0).getTarget());
        assertTrue(recorder.data.get(0).getImage().startsWith("http://127.0.0.1:"));
    }

    @Test
    public void emptyListEndsInSuccessEmpty() throws Exception {
        // Kept so finally can restore the original banners for the other tests sharing this
        // server.
        JsonElement banners = server.content().get("banner");
        // JsonObject.add replaces the value under an existing key.
        server.content().add("banner", new JsonArray());
        try {
            Recorder<List<BannerData>> recorder = new Recorder<List<BannerData>>() {
            };
            PPHttp.get("/api/home/banner").execute(recorder);
            recorder.await();
            // An empty array goes to onHttpSuccessEmpty instead of onHttpSuccess, so data stays
            // null, while the result still has code 1.
            assertEquals(Arrays.asList("start", "empty", "result 1", "complete"), recorder.events);
        } finally {
            server.content().add("banner", banners);
        }
    }

    @Test
    public void failureCodeCallsErrorThenTheResult() throws Exception {
        Recorder<UserData> recorder = new Recorder<UserData>() {
        };
        // Only a username, no password; the stub answers with code 0 and the message checked
        // below.
        PPHttp.post("/api/user/login")
                .params(Collections.singletonMap("username", "13900000000"))
                .execute(recorder);
        recorder.await();

        // onHttpError gets the failure code as a string with the server's message, and the
        // ApiResult callback still follows with code 0.
        assertEquals(Arrays.asList("start", "error 0 账号或密码错误", "result 0", "complete"), recorder.events);
    }

    @Test
    public void stringTypeGetsTheJsonTextOfData() throws Exception {
        Recorder<String> recorder = new Recorder<String>() {
        };
        PPHttp.get("/api/home/customer_service").execute(recorder);
        recorder.await();

        // With T = String the data object arrives as its unparsed JSON text, keys in the order the
        // server wrote them.
        assertEquals("{\"qq\":\"800012345\",\"wechat\":\"yibo_kefu\"}", recorder.data);
    }

    @Test
    public void invalidTokenClearsTheStoredTokenAndUser() throws Exception {
        UserManager.getInstance().setUserToken("stale-token");
        // Both token and user are stored so the test can see each one cleared.
        UserManager.getInstance().saveUserData(new UserData("stale-token", null));

        Recorder<UserData> recorder = new Recorder<UserData>() {
        };
        PPHttp.get("/api/user/user_info").execute(recorder);
        recorder.await();

        // contains, not equals: only the error itself is checked here, not the callbacks around
        // it.
        assertTrue(recorder.events.contains("error 10001 请先登录"));
        // An empty 'XX-token' preference means the stored token was cleared.
        assertEquals("", SPStaticUtils.getString("XX-token"));
        assertNull(UserManager.getInstance().queryUserData());
    }

    @Test
    public void unreachableServerCallsErrorAndComplete() throws Exception {
        Recorder<Object> recorder = new Recorder<Object>() {
        };
        PPHttp.get("http://127.0.0.1:1/api/home/banner").execute(recorder);
        recorder.await();

        // A connection failure reports code -1 and, unlike a failure code from the server, no
        // ApiResult callback.
        assertEquals(Arrays.asList("start", "error -1 网络连接失败", "complete"), recorder.events);
    }

    @Test
    public void destroyedScreenHearsNothingMore() throws Exception {
        ActivityController<NoticeActivity> screen = Robolectric.buildActivity(NoticeActivity.class).setup();
        Recorder<List<BannerData>> recorder = new Recorder<List<BannerData>>() {
        };
        // bindUntilDestroy ties the request to the screen; destroying it right after execute
        // leaves only onStart, which reached the recorder before.
        PPHttp.get("/api/home/banner").lifeCycle(screen.get().bindUntilDestroy()).execute(recorder);
        screen.pause().stop().destroy();
        // 1.5 s of idling gives late callbacks time to arrive, so the single 'start' shows they
        // were dropped.
        Host.idleMain(1500);

        assertEquals(Collections.singletonList("start"), recorder.events);
    }

    @Test
    public void uploadSendsFileAsPartWithProgress() throws Exception {
        MockWebServer receiver = new MockWebServer();
        // A canned success answer; the server also records the request for the checks below.
        receiver.enqueue(new MockResponse().setBody("{\"code\":1,\"msg\":\"ok\",\"data\":{\"url\":\"/f/1\"}}"));
        receiver.start();
        File file = File.createTempFile("upload", ".bin");
        byte[] bytes = new byte[20_000];
        Arrays.fill(bytes, (byte) 7);
        Files.write(file.toPath(), bytes);
        List<Long> progress = new ArrayList<>();
        Recorder<Object> recorder = new Recorder<Object>() {
        };

        new RequestMethod().doPostUpload(receiver.url("/upload").toString())
                .addFile("file", file)
                .execute((IProgressCallBack) (current, total) -> progress.add(current * 100 / total), recorder);
        recorder.await();
        RecordedRequest request = receiver.takeRequest();
        receiver.shutdown();

        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = request.getBody().readUtf8();
        // The part header carries the field name given to addFile and the temp file's own name.
        assertTrue(body.contains("name=\"file\"; filename=\"" + file.getName() + "\""));
        assertEquals(100L, (long) progress.get(progress.size() - 1));
        assertEquals(Arrays.asList("start", "success", "result 1", "complete"), recorder.events);
    }
}
