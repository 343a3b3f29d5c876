package com.example.iTaiChiAndroid;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.iTaiChiAndroid.data.remote.HttpMethod;
import com.example.iTaiChiAndroid.entity.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import cn.smssdk.SMSSDK;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;

/**
 * Base of the job tests: the stand-in server runs in-process on an ephemeral port and the app is
 * pointed at it through the api.server setting. Each test starts as a fresh app process would:
 * the app's singletons are cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server;
    private static HttpServer failing;

    private static final String[] SINGLETONS = {"data.remote.HttpMethod", "base.util.SharePreferenceUtil",
            "base.util.DbManagerUtil", "base.util.ShareUtil", "base.util.XUtilsDownFileUtil",
            "base.util.LocationUtil", "module.discoverinfo.DiscoverCollectList"};

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("api.server", server.url());
        for (String name : SINGLETONS) {
            Field field = Class.forName("com.example.iTaiChiAndroid." + name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // ButterKnife blocks clicks until a task it posts has run; SMSSDK keeps handlers of earlier screens
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        Field handlers = SMSSDK.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        ((List<?>) handlers.get(null)).clear();
        MyApplication.ISREPLAY = "0";
        MyApplication.clickOpenBrower = null;
    }

    /** Lets the requests a test leaves in flight answer within it, not in the next test's set-up. */
    @After
    public void settle() {
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http")));
        idle(100);
        if (failing != null) {
            failing.stop(0);
            failing = null;
        }
    }

    /** Until the test ends, every request is answered with this HTTP status and no body; -1: the connection is refused. */
    public static void serverAnswers(int status) throws Exception {
        serverAnswers(status, null);
    }

    /** Until the test ends, every request is answered with this HTTP status and body (null: none). */
    public static void serverAnswers(int status, String body) throws Exception {
        if (status < 0) {
            System.setProperty("api.server", "http://127.0.0.1:1"); // nothing listens there
            return;
        }
        failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", ex -> {
            byte[] bytes = body == null ? null : body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, bytes == null ? -1 : bytes.length);
            if (bytes != null) {
                ex.getResponseBody().write(bytes);
            }
            ex.close();
        });
        failing.start();
        System.setProperty("api.server", "http://127.0.0.1:" + failing.getAddress().getPort());
    }

    /** Posts json to the stand-in server's path and returns the answer. */
    public static JsonObject post(String path, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /**
     * A signed-in user as the login screen leaves it: registered (or logged in) on the server with this
     * phone number and password, stored under "userInfo", its token handed to the shared HTTP client.
     */
    public static User signIn(String mobile, String password) throws Exception {
        String body = "{\"user\":{\"mobile\":\"" + mobile + "\",\"password\":\"" + password + "\"}}";
        JsonObject answer = post("/api/user/register", body, "");
        if (answer.get("result").getAsInt() != 1) {
            answer = post("/api/user/login", body, "");
        }
        User user = new Gson().fromJson(answer.getAsJsonObject("data").get("user"), User.class);
        Hawk.put("userInfo", user);
        HttpMethod.getInstance(RuntimeEnvironment.getApplication()).setToken(user.getToken());
        HttpMethod.getInstance(RuntimeEnvironment.getApplication()).setuId(user.getUId());
        return user;
    }

    /** A tap on a view of the screen or of one of its dialogs; the main looper then runs what it posted. */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** What the host does when another screen covers this one and the user comes back to it. */
    public static void pauseAndResume(Activity a) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The text of the app's latest top banner (a Toast of its own view), or null. */
    public static String banner() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null || toast.getView() == null ? null
                : ((TextView) toast.getView().findViewById(R.id.dialogText)).getText().toString();
    }

    /** Waits for the app's top banner with this text. */
    public static void shows(String text) {
        assertTrue(text, waitFor(() -> text.equals(banner())));
    }

    /** Runs the main looper for ms of clock time while the background threads (network) go on. */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 20) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Idles until cond holds, for at most ten seconds; returns whether it held. */
    public static boolean waitFor(BooleanSupplier cond) {
        for (int i = 0; i < 200; i++) {
            if (cond.getAsBoolean()) {
                return true;
            }
            idle(50);
        }
        return cond.getAsBoolean();
    }
}
