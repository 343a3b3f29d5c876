/*
 * Robolectric tests of AboutActivity and WebActivity. They check fragment add and replace on the
 * base activity, the contact and version details, the update dialog and APK download, the terms
 * and privacy pages, and notice and welcome pages opened by Intent extras. The page helper builds
 * WebActivity from an Intent, waits for the WebView to be loaded from data, checks the title and
 * the MIME type with its encoding, and returns the HTML.
 */
package com.example.iTaiChiAndroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.iTaiChiAndroid.AppTest;
import com.example.iTaiChiAndroid.BaseActivity;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.common.Configuration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutActivityTest extends AppTest {

    private static Activity about() {
        return Robolectric.buildActivity(AboutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the web page screen with this Intent and returns the page it was filled with. */
    private static String page(Intent intent, String title) {
        // The page is loaded asynchronously, so the test polls until loadDataWithBaseURL has been
        // called.
        Activity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        ShadowWebView view = shadowOf((WebView) web.findViewById(R.id.webview));
        assertTrue(waitFor(() -> view.getLastLoadDataWithBaseURL() != null));
        assertEquals(title, text(web, R.id.titlename));
        // MIME type and encoding are joined into one string so a single assertion checks both.
        assertEquals("text/html UTF-8", view.getLastLoadDataWithBaseURL().mimeType + " " + view.getLastLoadDataWithBaseURL().encoding);
        return view.getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void addsAndReplacesFragmentsMoreThanOnce() {
        BaseActivity a = (BaseActivity) about();
        Fragment last = new Fragment();
        // Two adds followed by a replace must not fail; idling the main looper runs the pending
        // transactions before isAdded is checked.
        a.addFragment(new Fragment());
        a.addFragment(new Fragment());
        a.replaceFragment(last);
        ShadowLooper.idleMainLooper();
        assertTrue(last.isAdded());
    }

    @Test
    public void showsContactInfo() throws Exception {
        // The screen is opened as a signed-in user.
        signIn("13800000501", "secret1");
        Activity a = about();
        // The contact details come from the stub server and are filled in after its answer, hence
        // the wait; the phone number is checked once the e-mail has arrived.
        assertTrue(waitFor(() -> text(a, R.id.emailText).equals("service@mail.example")));
        assertEquals("400-000-0000", text(a, R.id.phoneText));
        assertEquals(a.getString(R.string.app_name) + String.format(a.getString(R.string.about_version), "1.1.2"), text(a, R.id.versionText));
        // the app is as new as the server's: no update offered
        assertTrue(waitFor(() -> a.getString(R.string.no_new_app).equals(SettingActivityTest.toast())));
        // With no newer version, the update marker stays hidden and no dialog is shown.
        assertEquals(View.GONE, a.findViewById(R.id.updateIcon).getVisibility());
        assertNull(a.findViewById(R.id.sure_gender_btn));
    }

    @Test
    public void downloadsTheNewerApkAndHandsItToTheInstaller() {
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // Version code 0 makes the server's record newer.
        installed.versionCode = 0;
        Activity a = about();
        assertTrue(waitFor(() -> a.findViewById(R.id.sure_gender_btn) != null));
        assertEquals(View.VISIBLE, a.findViewById(R.id.updateIcon).getVisibility());
        // The dialog text is the newst_version string formatted with "0" and "1".
        assertEquals(String.format(a.getString(R.string.newst_version), "0", "1"), text(a, R.id.context));
        assertEquals(View.VISIBLE, a.findViewById(R.id.cancel_gender_btn).getVisibility());
        a.findViewById(R.id.sure_gender_btn).performClick();
        assertTrue(waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The APK is saved in the install directory under a name built from the server's version,
        // app-1.1.2.apk.
        assertEquals(new File(Configuration.getInstallDirectoryPath(), "app-1.1.2.apk"), apk);
        assertTrue(apk.length() > 0);
        // Confirming closes the dialog.
        assertNull(a.findViewById(R.id.sure_gender_btn));
    }

    @Test
    public void opensTermsAndPrivacy() {
        Activity a = about();
        a.findViewById(R.id.serviceRelative).performClick();
        Intent terms = shadowOf(a).getNextStartedActivity();
        // The Intent's type extra selects the page: 1 for terms and 2 for privacy, with 0 meaning
        // it is missing.
        assertEquals(1, terms.getIntExtra("type", 0));
        assertTrue(page(terms, a.getString(R.string.service_terms)).contains("<h3>服务条款</h3>"));
        a.findViewById(R.id.privacyRelative).performClick();
        Intent privacy = shadowOf(a).getNextStartedActivity();
        assertEquals(2, privacy.getIntExtra("type", 0));
        assertTrue(page(privacy, a.getString(R.string.privacy_terms)).contains("<h3>隐私政策</h3>"));
    }

    /** A page with '%' and '#' is shown whole, not read as an address cut at the '#'. */
    @Test
    public void showsAPageWithPercentAndHashWhole() throws Exception {
        String html = "<html><body><h3>通知</h3><p>完成率 100%，详见第 #2 条</p></body></html>";
        // The stub answers every request with this HTML, so the notice page must come back
        // byte-for-byte equal.
        serverAnswers(200, html);
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("type", 3)
                .putExtra("title", "通知").putExtra("noticeType", "1").putExtra("noticeId", "1");
        assertEquals(html, page(notice, "通知"));
    }

    @Test
    public void showsNoticeAndWelcomePagesByIntent() {
        // Type 3 needs noticeType and noticeId and takes its title from the extra; type 4 takes
        // its title from a string resource.
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("type", 3)
                .putExtra("title", "通知").putExtra("noticeType", "1").putExtra("noticeId", "1");
        assertTrue(page(notice, "通知").contains("系统维护通知"));
        Intent welcome = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("type", 4);
        assertTrue(page(welcome, RuntimeEnvironment.getApplication().getString(R.string.welcome_to_itaichi)).contains("<h3>欢迎</h3>"));
    }
}
