/*
 * Runs BaseRequest.postLoad against the test server through an anonymous subclass whose
 * instruction is the service name, and records which RequestChange callback fires. A ret 200
 * answer reaches onRequestSuccess with the raw body, and a refusal reaches onRequestFailed with
 * the server's message. A body that is not JSON, or no connection, reaches onRequestError. The
 * tests also cover the wait dialog, which appears only with an activity, and
 * AuthCodeMessageRequest's error path.
 */
package com.ralnozo.discernclint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.ralnozo.discernclint.base.BaseRequest;
import com.ralnozo.discernclint.base.BaseValue;
import com.ralnozo.discernclint.request.AuthCodeMessageRequest;
import com.ralnozo.discernclint.request_callback.AuthCodeMessageCallback;
import com.ralnozo.discernclint.ui.activity.AboutUsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** BaseRequest's mapping of the server's answers, shown through the request classes. */
public class RequestTest extends AppTest {

    /** Posts service from context and returns "success|failed|error: text" once it answers. */
    private static String call(android.content.Context context, String service, boolean isLoading) {
        // The callbacks fire later; the list lets them hand back their answer despite Java's
        // effectively-final rule for captured variables.
        List<String> answer = new ArrayList<>();
        BaseRequest request = new BaseRequest(context) {
            @Override
            public String getInstruction() {
                return service;
            }
        };
        request.postLoad(service, request.getLinkedHashMap(), isLoading, new BaseRequest.RequestChange() {
            @Override
            public void onRequestSuccess(String body) {
                answer.add("success: " + body);
            }

            @Override
            public void onRequestFailed(String msg) {
                answer.add("failed: " + msg);
            }

            @Override
            public void onRequestError(String error) {
                answer.add("error: " + error);
            }
        });
        // Only the first answer is returned, so a second callback would go unnoticed.
        waitFor(service, () -> !answer.isEmpty());
        return answer.get(0);
    }

    @Test
    public void answersMapToSuccessFailureOrError() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        assertTrue(call(app, "App.Goods_Goods.Good_list", false).startsWith("success: {\"ret\":200,\"data\":[{\"id\":1"));
        // Without a token, User_info is refused, and the server's message comes through as a
        // failure.
        assertEquals("failed: 用户未登录", call(app, "App.User_User.User_info", false));
        // This path answers with an HTML page, so the body cannot be parsed and the request ends
        // as an error carrying that body.
        BaseValue.server_url = "http://127.0.0.1:8080/baike";
        assertTrue("not JSON", call(app, "App.Goods_Goods.Good_list", false).startsWith("error: <html>"));
        BaseValue.server_url = "http://127.0.0.1:1/";
        // Nothing answers on port 1, so the connection error is reported as the error text.
        assertTrue("no answer", call(app, "App.Goods_Goods.Good_list", false).startsWith("error: java.net.ConnectException"));
    }

    @Test
    public void loadingShowsTheWaitDialogOnAScreenUntilTheAnswer() {
        // With the application as context there is no screen to show the dialog on, so none is
        // created.
        call(RuntimeEnvironment.getApplication(), "App.Goods_Goods.Good_list", true);
        assertTrue("no screen, no dialog", ShadowDialog.getShownDialogs().isEmpty());
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        call(screen, "App.Goods_Goods.Good_list", true);
        Dialog wait = ShadowDialog.getLatestDialog();
        // After the answer the dialog has been dismissed; its content is the dialog_view layout.
        assertFalse(wait.isShowing());
        assertEquals(R.id.dialog_view, ((android.view.ViewGroup) wait.findViewById(android.R.id.content)).getChildAt(0).getId());
    }

    @Test
    public void aBadPhoneComesBackWithTheServersMessage() {
        List<String> errors = new ArrayList<>();
        // The server refuses the phone "12345" and its message comes back as errorCode; no code is
        // recorded for that phone.
        new AuthCodeMessageRequest(RuntimeEnvironment.getApplication(), new AuthCodeMessageCallback() {
            @Override
            public void onAuthCodeWait(String result) {
            }

            @Override
            public void onAuthCodeError(String errorCode, String errorString) {
                errors.add(errorCode);
            }

            @Override
            public void onAuthCodeFinish(String result) {
            }
        }).getAuthCodeMessage("12345");
        waitFor("the refusal", () -> !errors.isEmpty());
        assertEquals("手机号码格式错误", errors.get(0));
        assertFalse(server.sentCode("12345") != null);
    }
}
