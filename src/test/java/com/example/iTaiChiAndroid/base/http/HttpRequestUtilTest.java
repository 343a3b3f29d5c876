/*
 * Drives HttpRequestUtil.post against the test server and checks which HttpRequestInterface
 * callback a screen receives. The call helper records the callback that fired as a tagged string
 * and waits for it, and toast() then reads any message the request showed. readsTheEnvelope sends
 * requests from FeedBackActivity that cover the object, array, whole-list, plain-text and
 * error-number cases. It then changes the password through a direct server post and taps a
 * TrainTargetActivity option to see how an expired login is handled. The second test sends two
 * such requests at once and expects the login screen, with the stored user removed.
 */
package com.example.iTaiChiAndroid.base.http;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.iTaiChiAndroid.AppTest;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.activity.FeedBackActivity;
import com.example.iTaiChiAndroid.activity.TrainTargetActivity;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.module.login.LoginActivity;
import com.orhanobut.hawk.Hawk;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HttpRequestUtilTest extends AppTest {

    /** What the screen's callback was handed: "object {..}", "array [..]", "text ..", "failed" or "error ..". */
    private static String call(Activity a, int type, String body, boolean dialog, boolean array) {
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals; whichever callback fires writes its tag into this slot.
        String[] got = new String[1];
        new HttpRequestUtil(a, true).post(type, body, dialog, array, new HttpRequestInterface() {
            public void onError(String message) {
                got[0] = "error " + message;
            }

            public void onSuccess(String result) {
                got[0] = "text " + result;
            }

            public void onSuccess(JSONObject data) {
                got[0] = "object " + data;
            }

            public void onSuccess(JSONArray data) {
                got[0] = "array " + data;
            }

            public void onSuccessRegister() {
                // onSuccessRegister is tagged "failed" because the error-number replies checked
                // below arrive through this callback.
                got[0] = "failed";
            }
        });
        // The test fails here instead of returning null when no callback arrives; idle(200) then
        // gives queued work 200 ms before the caller looks for a toast.
        assertTrue(waitFor(() -> got[0] != null));
        idle(200);
        return got[0];
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Reads the message from R.id.dialogText inside the toast's own view; null means that no
        // toast has been shown at all.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.dialogText)).getText().toString();
    }

    @Test
    public void readsTheEnvelope() throws Exception {
        User u = signIn("13800000701", "secret1");
        Activity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // success: the data object, or the data array when the screen asks for one (null if data is no array)
        assertTrue(call(a, 104, "", false, false).startsWith("object {\"appImage\""));
        assertTrue(call(a, 117, "{\"type\":\"其他\",\"content\":\"c\",\"connect\":\"x\"}", true, true).startsWith("array [{\"fid\""));
        assertEquals("array null", call(a, 102, "{\"AllowsSearchThroughPhoneNumberToMe\":\"1\"}", true, true));
        // the reply list is handed over whole
        assertTrue(call(a, 123, "{}", true, false).contains("\"reply\":[{"));
        // a body that is no envelope goes on as text
        assertTrue(call(a, 3, "", true, false).startsWith("text <!DOCTYPE html>"));
        // failure: error_no shown as ErreoReminde's message when the screen shows progress, else silently
        String wrongOld = "{\"user\":{\"oldPassword\":\"wrong1\",\"newPassword\":\"newpass2\"}}";
        assertEquals("failed", call(a, 108, wrongOld, false, true));
        // This holds only because none of the earlier calls in this test showed a toast, since
        // getLatestToast would still return such a toast.
        assertNull(toast());
        assertEquals("failed", call(a, 108, wrongOld, true, true));
        assertEquals(a.getString(R.string.error_1107), toast());

        // an expired login (2106) on a screen: message, stored user gone, login screen opened, nothing changed
        post("/api/user/changeUserPassword", "{\"user\":{\"oldPassword\":\"secret1\",\"newPassword\":\"newpass2\"}}", u.getToken());
        Activity target = Robolectric.buildActivity(TrainTargetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainTargetActivity.class)).setup().get();
        target.findViewById(R.id.trainTargetTwoImg).performClick();
        // The request started by the tap meets the expired token, so the test waits until an
        // activity start has been recorded before inspecting it.
        assertTrue(waitFor(() -> shadowOf(target).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(target).getNextStartedActivity().getComponent().getClassName());
        assertEquals(a.getString(R.string.error_2106), toast());
        assertNull(Hawk.get("userInfo"));
        // The image still shows the normal icon, so the tapped choice was not applied.
        assertEquals(R.drawable.signup_icon_choose_normal,
                shadowOf(((ImageView) target.findViewById(R.id.trainTargetTwoImg)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void twoRequestsOfAnExpiredLoginBothEndAtTheLoginScreen() throws Exception {
        User u = signIn("13800000702", "secret1");
        post("/api/user/changeUserPassword", "{\"user\":{\"oldPassword\":\"secret1\",\"newPassword\":\"newpass2\"}}", u.getToken());
        Activity target = Robolectric.buildActivity(TrainTargetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainTargetActivity.class)).setup().get();
        target.findViewById(R.id.trainTargetTwoImg).performClick();
        // Both taps go out before either answer is in, so both requests carry the expired token.
        target.findViewById(R.id.trainTargetThreeImg).performClick();
        settle(); // both answers in
        // Once both answers are handled, the screen has started the login screen and no stored
        // user is left.
        assertEquals(LoginActivity.class.getName(), shadowOf(target).getNextStartedActivity().getComponent().getClassName());
        assertNull(Hawk.get("userInfo"));
    }
}
