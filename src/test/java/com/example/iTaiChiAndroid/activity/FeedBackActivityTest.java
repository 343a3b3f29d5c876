/*
 * Covers both feedback screens: FeedBackActivity's single text box and FankuiActivity's form,
 * which has a category, a contact field and a replies tab. Each test signs in its own user, so
 * replies, which reads that user's entries from the server, shows only what the test sent. A
 * successful send shows as the activity finishing plus its toast. The empty-input test checks the
 * messages and that nothing reached the server.
 */
package com.example.iTaiChiAndroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.iTaiChiAndroid.AppTest;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.entity.User;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedBackActivityTest extends AppTest {

    /**
     * Posts the user's uid to the reply endpoint and returns its "reply" array. The tests read
     * get(0) as the entry they just sent, since each user starts with none.
     */
    private static JsonArray replies(User u) throws Exception {
        return post("/pro/reply", "{\"uid\":\"" + u.getUId() + "\"}", u.getToken()).getAsJsonArray("reply");
    }

    private static Activity fankui() {
        return Robolectric.buildActivity(FankuiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FankuiActivity.class)).setup().get();
    }

    /**
     * Fills content and contact, then taps the title bar's submit; callers check the outcome.
     */
    private static void submitFankui(Activity a, String content, String connect) {
        ((EditText) a.findViewById(R.id.add_content)).setText(content);
        ((TextView) a.findViewById(R.id.fankui_connect)).setText(connect);
        a.findViewById(R.id.titleSubmit).performClick();
    }

    @Test
    public void sendsFeedback() throws Exception {
        User u = signIn("13800000601", "secret1");
        Activity a = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class)).setup().get();
        ((EditText) a.findViewById(R.id.feedBackEdit)).setText("视频加载太慢");
        a.findViewById(R.id.submitBtn).performClick();
        assertTrue(waitFor(a::isFinishing));
        assertEquals(a.getString(R.string.submit_success), SettingActivityTest.toast());
        assertTrue(replies(u).get(0).getAsJsonObject().get("reply").getAsString().contains("视频加载太慢"));
    }

    @Test
    public void sendsCategorizedFeedbackWithContact() throws Exception {
        User u = signIn("13800000602", "secret1");
        Activity a = fankui();
        a.findViewById(R.id.action_better_textview).performClick();
        // Picks item 1 of the category popup. Its label must appear on the button and in the
        // stored entry.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(1);
        assertEquals("界面问题", ((TextView) a.findViewById(R.id.action_better_textview)).getText().toString());
        submitFankui(a, "按钮太小", "13800000602");
        assertTrue(waitFor(a::isFinishing));
        assertEquals("反馈成功.", SettingActivityTest.toast());
        assertTrue(replies(u).get(0).getAsJsonObject().get("reply").getAsString().contains("界面问题"));
    }

    @Test
    public void readsReplies() throws Exception {
        User u = signIn("13800000603", "secret1");
        // Posts the feedback straight to the server, so the replies tab has an entry without going
        // through the form.
        post("/pro/feedback", "{\"uid\":\"" + u.getUId() + "\",\"type\":\"其他\",\"content\":\"希望增加夜间模式\",\"connect\":\"x\"}", u.getToken());
        Activity a = fankui();
        ((TabLayout) a.findViewById(R.id.fankui_center_tabs)).getTabAt(1).select();
        // Selecting the second tab swaps the form panel for the list panel.
        assertEquals(View.VISIBLE, a.findViewById(R.id.fankui_tab_two).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.fankui_tab_one).getVisibility());
        // The row view exists only once the list has loaded.
        assertTrue(waitFor(() -> a.findViewById(R.id.list_fankui_text) != null));
        assertTrue(((TextView) a.findViewById(R.id.list_fankui_text)).getText().toString().contains("希望增加夜间模式"));
    }

    @Test
    public void emptyFeedbackShowsTheMessageAndSendsNothing() throws Exception {
        User u = signIn("13800000604", "secret1");
        Activity a = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class)).setup().get();
        a.findViewById(R.id.submitBtn).performClick();
        idle(500);
        assertEquals(a.getString(R.string.feedback_not_null), SettingActivityTest.toast());
        assertFalse(a.isFinishing());

        Activity f = fankui();
        // The contact check comes first: content alone is refused.
        submitFankui(f, "内容", "");
        idle(500);
        assertEquals("联系电话不能为空.", SettingActivityTest.toast());
        submitFankui(f, "", "13800000604");
        idle(500);
        assertEquals("反馈内容不能为空..", SettingActivityTest.toast());
        assertFalse(f.isFinishing());
        // Neither screen sent anything, so the user's reply list is still empty.
        assertEquals(0, replies(u).size());
    }
}
