// Stand-in for the app's backend server: JDK HttpServer on 127.0.0.1, state in memory, catalogue from seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter YMDHIS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern DATE = Pattern.compile("(\\d{4})\\D{1,3}(\\d{1,2})\\D{1,3}(\\d{1,2})");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
    private static final Set<String> INTS = new HashSet<>(Arrays.asList("sex", "height", "weight", "chestCircumference",
            "waistCircumference", "buttocks", "isActivated", "isThirdAppLogin", "trainTargetType", "trainBaseType"));
    private static final Set<String> EDITABLE = new HashSet<>(Arrays.asList("nickName", "headImgURL", "city", "userDescription",
            "sex", "birthdate", "height", "weight", "chestCircumference", "waistCircumference", "buttocks", "BMI",
            "trainTargetType", "trainBaseType"));
    private static final int MEDIA_LEN = 4096;

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final JsonObject seed;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, JsonObject> courses = new LinkedHashMap<>();
    private final Map<String, JsonObject> lessons = new LinkedHashMap<>();
    private final Map<String, JsonObject> articles = new LinkedHashMap<>();
    private final Map<String, Integer> joinCounts = new HashMap<>();
    private final List<Acct> users = new ArrayList<>();
    private final Map<String, Acct> tokens = new HashMap<>();
    private final Map<String, Map.Entry<Acct, String>> mailCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final SecureRandom rnd = new SecureRandom();
    private int nextReminder = 1;

    private interface Route {
        Object run(Req r);
    }

    private static final class Fail extends RuntimeException {
        final int no;

        Fail(int no) {
            super("error " + no);
            this.no = no;
        }
    }

    private static final class Req {
        String tok, raw;
        Acct me;
        JsonObject b;
        Map<String, String> q = new HashMap<>();
    }

    private static final class Rec {
        String course, lat, lng, addr;
        int sec, cal, feeling, done;
        LocalDateTime at;
    }

    private final class Acct {
        final int id = users.size() + 1;
        final JsonObject p = new JsonObject();
        String password;
        int unread;
        final Set<String> third = new HashSet<>(), joined = new HashSet<>();
        final Set<String> favs = new LinkedHashSet<>();
        final List<Rec> recs = new ArrayList<>();
        final Map<Integer, Long> badges = new LinkedHashMap<>();
        final List<JsonObject> reminders = new ArrayList<>(), replies = new ArrayList<>();
        final Map<String, String> flags = new HashMap<>();
    }

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        seed = new JsonParser().parse(new InputStreamReader(StubServer.class.getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement c : seed.getAsJsonArray("courses")) courses.put(s(c.getAsJsonObject(), "id"), c.getAsJsonObject());
        for (JsonElement t : seed.getAsJsonArray("tricks"))
            for (JsonElement l : t.getAsJsonObject().getAsJsonArray("lessons")) lessons.put(s(l.getAsJsonObject(), "aid"), l.getAsJsonObject());
        for (JsonElement a : seed.getAsJsonArray("articles")) articles.put(s(a.getAsJsonObject(), "id"), a.getAsJsonObject());
        routes();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return base;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        // accounts
        routes.put("/api/user/login", r -> {
            JsonObject u = obj(r.b, "user");
            String key = !s(u, "mobile").isEmpty() ? "mobile" : !s(u, "email").isEmpty() ? "email" : "nickName";
            if (s(u, key).isEmpty()) throw new Fail(6);
            if (s(u, "password").isEmpty()) throw new Fail(2);
            Acct a = find(key, s(u, key));
            if (a == null) throw new Fail(1101);
            if (!s(u, "password").equals(a.password)) throw new Fail(1102);
            return ok(o("user", user(a, issue(a))));
        });
        routes.put("/api/user/register", r -> {
            JsonObject u = obj(r.b, "user");
            String mob = s(u, "mobile"), em = s(u, "email"), nick = s(u, "nickName");
            if (mob.isEmpty()) {
                checkEmail(em, null);
                if (nick.isEmpty()) throw new Fail(4);
            }
            checkPw(s(u, "password"));
            unique("mobile", mob, null, 1105);
            unique("nickName", nick, null, 1104);
            Acct a = newAcct();
            a.password = s(u, "password");
            if (mob.isEmpty()) {
                a.p.addProperty("email", em);
                a.p.addProperty("nickName", nick);
            } else {
                a.p.addProperty("mobile", mob);
                a.p.addProperty("nickName", freeNick("用户" + a.id));
                a.p.addProperty("isActivated", 1);
            }
            return ok(o("user", user(a, issue(a))));
        });
        routes.put("/api/user/loginWithThirdApp", r -> {
            String type = s(r.b, "thirdAppType");
            JsonObject d = obj(r.b, "thirdAppData");
            String id = first(d, "unionid", "openid", "uuid", "userID", "idstr", "id");
            if (id.isEmpty()) throw new Fail(1110);
            Acct a = null;
            for (Acct x : users) if (x.third.contains(type + ":" + id)) a = x;
            if (a == null) {
                a = newAcct();
                a.third.add(type + ":" + id);
                a.p.addProperty("isThirdAppLogin", num(type) == 0 ? 1 : num(type));
                a.p.addProperty("isActivated", 1);
                String nick = first(d, "nickname", "nickName", "screen_name", "name");
                a.p.addProperty("nickName", freeNick(nick.isEmpty() ? "用户" + a.id : nick));
                a.p.addProperty("city", first(d, "city", "province", "location"));
                String g = first(d, "sex", "gender");
                a.p.addProperty("sex", Arrays.asList("1", "男", "m").contains(g) ? 1 : Arrays.asList("2", "女", "f").contains(g) ? 2 : 0);
                String head = first(d, "headimgurl", "figureurl_qq_2", "avatar_large", "profile_image_url", "icon");
                if (head.startsWith(base)) a.p.addProperty("headImgURL", head);
            }
            return ok(o("user", user(a, issue(a))));
        });
        routes.put("/api/user/loginWithToken", r -> r.me != null ? ok(o("user", user(r.me, r.tok)))
                : with(fail(r.tok.isEmpty() ? 2100 : 2106), "data", o("user", new JsonObject())));
        routes.put("/api/user/forgotPassword", r -> {
            JsonObject u = obj(r.b, "user");
            String mob = s(u, "mobile"), em = s(u, "email");
            if (mob.isEmpty() && em.isEmpty()) throw new Fail(3);
            Acct a = mob.isEmpty() ? find("email", em) : find("mobile", mob);
            if (a == null) throw new Fail(1101);
            a.password = String.format("%06d", rnd.nextInt(1000000));
            tokens.values().removeIf(x -> x == a);
            // No mail or SMS goes out: the new password is only printed to standard output.
            System.out.println("[stubserver " + (mob.isEmpty() ? "mail to " + em : "sms to " + mob) + "] new password: " + a.password);
            return ok(o("sentTo", mob.isEmpty() ? em : mob));
        });
        routes.put("/api/user/bindingMobileAndSettingPassword", r -> {
            Acct a = me(r);
            JsonObject u = obj(r.b, "user");
            String mob = s(u, "mobile"), em = s(u, "email"), nick = s(u, "nickName");
            checkPw(s(u, "password"));
            if (!mob.isEmpty()) {
                unique("mobile", mob, a, 1105);
                a.p.addProperty("mobile", mob);
            } else {
                checkEmail(em, a);
                unique("nickName", nick, a, 1104);
                setEmail(a, em);
                if (!nick.isEmpty()) a.p.addProperty("nickName", nick);
            }
            a.password = s(u, "password");
            return ok(o("user", user(a, r.tok)));
        });
        routes.put("/api/user/updateUserData", r -> {
            Acct a = me(r);
            for (Map.Entry<String, JsonElement> e : obj(r.b, "user").entrySet()) {
                String k = e.getKey(), v = e.getValue().isJsonPrimitive() ? e.getValue().getAsString().trim() : null;
                if (v == null || !EDITABLE.contains(k)) continue;
                if (k.equals("nickName")) {
                    if (v.isEmpty()) continue;
                    unique(k, v, a, 1104);
                }
                if (k.equals("headImgURL") && !v.startsWith(base)) {
                    if (v.isEmpty() || v.startsWith("http")) continue;
                    v = saveAvatar(a, v);
                }
                if (INTS.contains(k)) a.p.addProperty(k, (int) dbl(v));
                else if (k.equals("birthdate")) a.p.addProperty(k, (long) dbl(v));
                else if (k.equals("BMI")) a.p.addProperty(k, (float) dbl(v));
                else a.p.addProperty(k, v);
            }
            int h = a.p.get("height").getAsInt(), w = a.p.get("weight").getAsInt();
            if (h > 0 && w > 0) a.p.addProperty("BMI", Math.round(w * 100000f / (h * h)) / 10f);
            return ok(o("user", user(a, r.tok)));
        });
        routes.put("/api/user/trainBaseAndTarget", r -> {
            Acct a = me(r);
            JsonObject u = obj(r.b, "user");
            a.p.addProperty("trainTargetType", num(s(u, "trainTargetType")));
            a.p.addProperty("trainBaseType", num(s(u, "trainBaseType")));
            return ok(o("user", user(a, r.tok)));
        });
        routes.put("/api/user/changeUserPassword", r -> {
            Acct a = me(r);
            JsonObject u = obj(r.b, "user");
            if (a.password == null || !a.password.equals(s(u, "oldPassword"))) throw new Fail(1107);
            checkPw(s(u, "newPassword"));
            a.password = s(u, "newPassword");
            tokens.values().removeIf(x -> x == a);
            return ok(new JsonObject());
        });
        routes.put("/api/setting/emailAuthentication", r -> {
            Acct a = me(r);
            String em = s(r.b, "emailAuthentication");
            checkEmail(em, a);
            setEmail(a, em);
            String code = hex(8);
            mailCodes.put(code, new AbstractMap.SimpleEntry<>(a, em));
            // The confirmation link is only printed to standard output, and no mail is sent.
            System.out.println("[stubserver mail to " + em + "] confirm: " + base + "/api/setting/verifyEmail?code=" + code);
            return ok(o("email", em));
        });
        routes.put("/api/setting/verifyEmail", r -> {
            Map.Entry<Acct, String> e = mailCodes.remove(r.q.getOrDefault("code", ""));
            boolean done = e != null && e.getValue().equalsIgnoreCase(s(e.getKey().p, "email"));
            if (done) e.getKey().p.addProperty("isActivated", 1);
            return page("邮箱验证", done ? "<p>邮箱 " + esc(e.getValue()) + " 已验证。</p>" : "<p>链接无效或已过期。</p>");
        });
        routes.put("/register/confirm", r -> {
            String mob = s(r.b, "mobile");
            if (mob.isEmpty()) throw new Fail(303);
            return find("mobile", mob) != null ? ok(o("error_no", 1105, "mobile", mob)) : fail(2108);
        });
        routes.put("/api/user/addBadge", r -> {
            if (r.me != null) award(r.me, "share");
            return ok(new JsonObject());
        });
        routes.put("/api/user/myBadge", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("badges")) {
                JsonObject b = e.getAsJsonObject();
                Long at = r.me == null ? null : r.me.badges.get(b.get("id").getAsInt());
                list.add(o("badgeId", b.get("id").getAsInt(), "baggeName", s(b, "name"), "badgeDescription", s(b, "desc"),
                        "badgeIsHas", at == null ? 0 : 1, "badgeHasDate", at == null ? 0 : at,
                        "badgeNotHasImageURL", img("badge-" + s(b, "id") + "-gray"), "badgeHasImageURL", img("badge-" + s(b, "id")),
                        "badgeShareContent", "我获得了「" + s(b, "name") + "」勋章：" + s(b, "desc")));
            }
            return ok(o("totalMyBadgesNumber", r.me == null ? 0 : r.me.badges.size(), "totalBadgeNumber", list.size(), "list", list));
        });
        routes.put("/api/user/myLevel", r -> {
            Acct a = me(r);
            StringBuilder sb = new StringBuilder("<p>" + esc(s(a.p, "nickName")) + "，您当前的等级：<b>" + level(a) + "</b></p><p>已完成训练 "
                    + done(a) + " 次。</p><ul>");
            for (JsonElement l : seed.getAsJsonArray("levels"))
                sb.append("<li>").append(l.getAsJsonArray().get(1).getAsString()).append("：完成 ")
                        .append(l.getAsJsonArray().get(0).getAsInt()).append(" 次训练</li>");
            return page("我的等级", sb + "</ul>");
        });

        // catalogue
        routes.put("/api/course/detail", r -> ok(detail(r.me, course(s(r.b, "courseId")))));
        routes.put("/pro/course", r -> {
            JsonObject c = course(s(r.b, "courseId"));
            return ok(o("courseDescription", s(c, "description"), "courseKey", s(c, "key"), "coachIntroduce", s(c, "coach")));
        });
        routes.put("/api/course/joinCourse", r -> {
            Acct a = me(r);
            String id = s(course(s(r.b, "courseId")), "id");
            if (a.joined.add(id)) joinCounts.merge(id, 1, Integer::sum);
            return ok(o("courseId", id, "joinPersonNum", people(id)));
        });
        routes.put("/home/home", r -> {
            if (r.raw.isEmpty()) return ok(o("user", legacyHome(r.me)));
            JsonObject d = totals(r.me);
            JsonArray groups = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("groups")) {
                JsonObject g = e.getAsJsonObject();
                int cal = 0, time = 0;
                JsonArray tut = new JsonArray();
                for (JsonElement id : g.getAsJsonArray("courses")) {
                    JsonObject c = courses.get(id.getAsString());
                    cal += c.get("calories").getAsInt();
                    time += c.get("duration").getAsInt();
                    tut.add(tutorial(r.me, c));
                }
                groups.add(o("tcid", s(g, "tcid"), "courseName", s(g, "name"), "courseImage", img("group-" + s(g, "tcid")),
                        "nameExplain", s(g, "explain"), "isNew", s(g, "isNew"), "isPopular", s(g, "isPopular"),
                        "location", groups.size() + 1, "courseCaloriesSum", cal, "coursePartSum", tut.size(), "courseTimeSum", time,
                        "tutorials", tut));
            }
            JsonArray choice = new JsonArray();
            for (JsonElement id : seed.getAsJsonObject("choice").getAsJsonArray("courses")) choice.add(tutorial(r.me, courses.get(id.getAsString())));
            d.add("allTutorials", groups);
            d.add("choiceVideoTutorials", arr(o("courseName", s(seed.getAsJsonObject("choice"), "name"), "tutorials", choice)));
            JsonObject v = seed.getAsJsonObject("version");
            JsonObject env = ok(arr(d));
            env.addProperty("isLast", s(r.b, "edition").isEmpty() || compareVersions(s(r.b, "edition"), s(v, "name")) >= 0 ? "1" : "0");
            env.addProperty("msg", s(v, "name") + " " + s(v, "notes"));
            env.addProperty("reply", r.me != null && r.me.unread > 0 ? "1" : "0");
            return env;
        });
        routes.put("/api/course/allData", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("groups"))
                for (JsonElement id : e.getAsJsonObject().getAsJsonArray("courses")) {
                    JsonObject c = courses.get(id.getAsString()), g = e.getAsJsonObject();
                    list.add(o("courseId", s(c, "id"), "courseName", s(c, "name"), "courseTypeId", s(c, "type"),
                            "isPopular", s(g, "isPopular"), "isNew", s(g, "isNew"), "participantsNumber", people(s(c, "id")),
                            "courseBackgroundImage", img("course-" + s(c, "id")), "isParticipation", joined(r.me, c),
                            "isLocked", s(c, "locked"), "canRedeem", "0"));
                }
            return ok(o("list", list));
        });
        routes.put("/my/mytraining", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("groups")) {
                JsonArray tut = new JsonArray();
                for (JsonElement id : e.getAsJsonObject().getAsJsonArray("courses")) {
                    JsonObject c = courses.get(id.getAsString());
                    tut.add(o("cid", s(c, "id"), "courseName", s(c, "name"), "joinPersonNum", people(s(c, "id")),
                            "isJoin", joined(r.me, c), "courseImage", img("course-" + s(c, "id"))));
                }
                out.add(o("theCourseName", s(e.getAsJsonObject(), "name"), "tcid", s(e.getAsJsonObject(), "tcid"), "tutorials", tut));
            }
            return ok(out);
        });
        routes.put("/pro/action", r -> {
            JsonArray tricks = new JsonArray(), lesson = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("tricks")) {
                JsonObject t = e.getAsJsonObject();
                tricks.add(o("trick", s(t, "trick"), "trickid", s(t, "trickid")));
                if (s(t, "trickid").equals(s(r.b, "trickid")))
                    for (JsonElement l : t.getAsJsonArray("lessons")) {
                        JsonObject x = copy(l.getAsJsonObject());
                        x.addProperty("image", img("action-" + s(x, "aid")));
                        x.addProperty("video", base + "/files/video/action-" + s(x, "aid") + ".mp4");
                        lesson.add(x);
                    }
            }
            return ok(arr(o("tricklist", tricks, "lesson", lesson)));
        });
        Route music = r -> {
            String id = s(r.b, "courseId");
            if (!courses.containsKey(id) && !lessons.containsKey(id)) throw new Fail(1108);
            JsonArray list = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("music")) {
                JsonObject m = e.getAsJsonObject();
                JsonArray only = m.getAsJsonArray("for");
                if (only.size() > 0 && !only.contains(new JsonPrimitive(id))) continue;
                list.add(o("musicId", s(m, "id"), "musicTitle", s(m, "title"), "musicImageURL", img("music-" + s(m, "id")),
                        "musicSize", String.valueOf(MEDIA_LEN), "musicDuration", s(m, "duration"), "musicAuthor", s(m, "author"),
                        "musicDownloaderURL", base + "/files/music/music-" + s(m, "id") + ".mp3", "musicIsPopular", s(m, "popular"),
                        "musicLikePeople", s(m, "likes")));
            }
            return ok(o("musicList", list));
        };
        routes.put("/api/course/backgroundMusic", music);
        routes.put("/pro/backgroundMusic", music);

        // training records and history
        routes.put("/api/training/completion", r -> {
            JsonObject out = new JsonObject();
            if (r.me != null) {
                Rec x = new Rec();
                x.course = s(r.b, "courseId");
                x.sec = num(s(r.b, "completionTime"));
                x.cal = num(s(r.b, "consumeCalories"));
                x.feeling = num(s(r.b, "completionFeeling"));
                x.done = num(s(r.b, "isDone"));
                x.lat = s(r.b, "latitude");
                x.lng = s(r.b, "longitude");
                x.addr = s(r.b, "address");
                x.at = LocalDateTime.now().withNano(0);
                r.me.recs.add(x);
                out = totals(r.me);
                JsonObject b = award(r.me, null);
                if (b != null) out.add("hasBadge", b);
            }
            out.addProperty("consecutiveDays", String.valueOf(streak(r.me)));
            return ok(out);
        });
        routes.put("/history/history", r -> {
            if (!r.raw.isEmpty()) {
                LocalDate d = LocalDate.now();
                JsonObject t = totals(r.me);
                t.add("aDayTrainingData", series(r.me, d, d, true, "YmdHis"));
                t.add("aWeekTrainingData", series(r.me, d.with(DayOfWeek.MONDAY), d.with(DayOfWeek.SUNDAY), false, "Ymd"));
                t.add("aMonthTrainingData", series(r.me, d.withDayOfMonth(1), d.withDayOfMonth(d.lengthOfMonth()), false, "day"));
                return ok(arr(t));
            }
            TreeMap<LocalDate, List<Rec>> days = new TreeMap<>();
            for (Rec x : me(r).recs) days.computeIfAbsent(x.at.toLocalDate(), k -> new ArrayList<>()).add(0, x);
            JsonArray list = new JsonArray();
            for (Map.Entry<LocalDate, List<Rec>> e : days.descendingMap().entrySet()) {
                JsonArray items = new JsonArray();
                int sec = 0, cal = 0;
                for (Rec x : e.getValue()) {
                    sec += x.sec;
                    cal += x.cal;
                    items.add(o("trainingCouseName", name(x.course), "trainingTimeLength", x.sec, "trainingCalories", x.cal,
                            "trainingDate", x.at.format(YMDHIS), "trainingFeeling", x.feeling, "trainingAddress", x.addr,
                            "trainingLatitude", x.lat, "trainingLongitude", x.lng));
                }
                list.add(o("trainingDate", e.getKey().toString(), "trainingDayTotalTime", sec, "trainingDayTotalCalories", cal,
                        "trainingList", GSON.toJson(items)));
            }
            return ok(with(totals(r.me), "list", list));
        });
        routes.put("/history/day", r -> {
            LocalDate d = date(s(r.b, "control_index"));
            return ok(arr(o("aDayTrainingData", series(r.me, d, d, true, "YmdHis"))));
        });
        routes.put("/history/week", r -> {
            LocalDate d = date(s(r.b, "control_index"));
            return ok(arr(o("aWeekTrainingData", series(r.me, d.with(DayOfWeek.MONDAY), d.with(DayOfWeek.SUNDAY), false, "Ymd"))));
        });
        routes.put("/history/month", r -> {
            LocalDate d = date(s(r.b, "control_index"));
            return ok(arr(o("aMonthTrainingData", series(r.me, d.withDayOfMonth(1), d.withDayOfMonth(d.lengthOfMonth()), false, "day"))));
        });

        // settings, reminders, feedback
        String[][] flags = {{"/api/setting/pushSystemMessage", "systemMessgeSetting", "systemMessageSetting"},
                {"/api/setting/pushTrainingMessage", "trainMessageSetting", "trainMessageSetting"},
                {"/api/setting/privacy", "AllowsSearchThroughPhoneNumberToMe", "AllowsSearchThroughPhoneNumberToMe"}};
        for (String[] f : flags)
            routes.put(f[0], r -> {
                String v = "1".equals(s(r.b, f[1])) ? "1" : "0";
                me(r).flags.put(f[2], v);
                return ok(o(f[2], v));
            });
        routes.put("/api/setting/getPushSetting", r -> {
            Acct a = me(r);
            JsonArray list = new JsonArray();
            for (JsonObject m : a.reminders)
                list.add(o("trainingReminderMessageId", s(m, "id"), "trainingReminderTime",
                        s(m, "time").split(":", -1).length > 2 ? s(m, "time") : s(m, "time") + ":00",
                        "trainingReminderCycle", GSON.toJson(m.get("cycle"))));
            return ok(o("systemMessageSetting", a.flags.getOrDefault("systemMessageSetting", "1"),
                    "trainMessageSetting", a.flags.getOrDefault("trainMessageSetting", "1"), "trainingReminderSettingList", list));
        });
        routes.put("/api/setting/updateTrainingMessaage", r -> {
            Acct a = me(r);
            String id = s(r.b, "trainingReminderMessageId"), time = s(r.b, "trainingReminderTime");
            JsonElement cycle = r.b.get("trainingReminderCycle");
            if (cycle != null && cycle.isJsonPrimitive()) cycle = parse(cycle.getAsString());
            if (time.isEmpty() || cycle == null || !cycle.isJsonArray() || cycle.getAsJsonArray().size() != 7) throw new Fail(303);
            JsonObject m;
            if (id.isEmpty() || id.equals("0")) {
                if (a.reminders.size() >= 15) throw new Fail(1109);
                m = o("id", String.valueOf(nextReminder++));
                a.reminders.add(m);
            } else {
                m = reminder(a, id);
            }
            m.addProperty("time", time);
            m.add("cycle", cycle);
            return ok(o("trainingReminderMessageId", s(m, "id")));
        });
        routes.put("/api/setting/deleteTrainingReminderMessage", r -> {
            Acct a = me(r);
            a.reminders.remove(reminder(a, s(r.b, "trainingReminderMessageId")));
            return ok(new JsonObject());
        });
        routes.put("/api/other/feedback", r -> ok(feedback(r.me, "设置反馈", s(r.b, "content"), "")));
        routes.put("/pro/feedback", r -> ok(arr(feedback(r.me, s(r.b, "type"), s(r.b, "content"), s(r.b, "connect")))));
        routes.put("/pro/reply", r -> {
            JsonArray list = new JsonArray();
            if (r.me != null) {
                for (JsonObject x : r.me.replies) list.add(x);
                r.me.unread = 0;
            }
            return with(ok(new JsonObject()), "reply", list);
        });

        // texts, about, version, splash
        for (String[] t : new String[][]{{"/api/setting/appServiceProvision", "terms"}, {"/api/setting/appPrivacyPolicy", "privacy"},
                {"/api/other/guide", "guide"}}) {
            JsonArray text = seed.getAsJsonObject("texts").getAsJsonArray(t[1]);
            routes.put(t[0], r -> page(text.get(0).getAsString(), text.get(1).getAsString().replace("{base}", base)));
        }
        routes.put("/api/notice/systemNoticeDetail", r -> {
            for (JsonElement e : seed.getAsJsonArray("notices")) {
                JsonObject n = e.getAsJsonObject();
                if (s(n, "id").equals(s(r.b, "noticeId")) && s(n, "type").equals(s(r.b, "noticeType")))
                    return page(s(n, "title"), s(n, "body"));
            }
            throw new Fail(304);
        });
        routes.put("/api/other/aboutMe", r -> {
            JsonObject a = seed.getAsJsonObject("about");
            return ok(o("appImage", img("app-icon"), "email", s(a, "email"), "telphone", s(a, "telphone")));
        });
        routes.put("/api/other/updateAppVersion", r -> {
            JsonObject v = seed.getAsJsonObject("version");
            return ok(o("isForced", v.get("forced").getAsInt(), "downloadURL", base + "/files/app/app-" + s(v, "name") + ".apk",
                    "newAppVersion", s(v, "code")));
        });
        routes.put("/api/Itaichi_welcome/welcome.html", r -> {
            JsonObject sp = seed.getAsJsonObject("splash");
            return o("imageurl", img("splash") + "?w=" + num(r.q.get("img_w")) + "&h=" + num(r.q.get("img_h")),
                    "type", sp.get("type").getAsInt(), "url", base + "/" + s(sp, "link"));
        });

        // articles and favourites
        routes.put("/api/information/homePage", r -> {
            JsonArray banner = new JsonArray(), famous = new JsonArray(), all = new JsonArray();
            for (JsonObject a : articles.values()) {
                if (a.get("banner").getAsInt() == 1) banner.add(info(r.me, a));
                if (a.get("famous").getAsInt() == 1) famous.add(info(r.me, a));
                else all.add(info(r.me, a));
            }
            return ok(o("bannerList", banner, "famousList", famous, "wonderfulList", page(all, r.b)));
        });
        routes.put("/api/information/famousInformationList", r -> {
            JsonArray famous = new JsonArray();
            for (JsonObject a : articles.values()) if (a.get("famous").getAsInt() == 1) famous.add(info(r.me, a));
            return ok(o("list", page(famous, r.b)));
        });
        routes.put("/api/user/favoritesList", r -> {
            JsonArray list = new JsonArray();
            if (r.me != null) for (String id : r.me.favs) list.add(info(r.me, articles.get(id)));
            return ok(o("list", page(list, r.b)));
        });
        routes.put("/api/information/collect", r -> {
            Acct a = me(r);
            String id = s(article(s(r.b, "informationId")), "id");
            if (!a.favs.remove(id)) a.favs.add(id);
            return ok(o("isCollect", a.favs.contains(id) ? 1 : 0));
        });
        routes.put("/api/information/checkCollect", r ->
                ok(o("isCollect", r.me != null && r.me.favs.contains(s(r.b, "informationId")) ? "1" : "0")));
        routes.put("/api/information/detail", r -> {
            JsonObject a = articles.get(s(r.b, "informationId"));
            if (a == null) return page("文章", "<p>文章不存在。</p>");
            return page(s(a, "title"), "<p><img src=\"" + img("article-" + s(a, "id")) + "\" width=\"100\"></p><h4>"
                    + s(a, "sub") + "</h4><p>" + s(a, "body") + "</p>");
        });
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
            Req r = new Req();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null)
                for (String kv : query.split("&")) {
                    String[] p = kv.split("=", 2);
                    r.q.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
                }
            if (path.startsWith("/files/")) {
                file(ex, path.substring(7), r.q);
                return;
            }
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) in.write(buf, 0, n);
            r.raw = new String(in.toByteArray(), StandardCharsets.UTF_8).trim();
            JsonElement body = parse(r.raw);
            r.b = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            String tok = ex.getRequestHeaders().getFirst("Authorization");
            r.tok = tok == null ? "" : tok.trim();
            Object out;
            synchronized (this) {
                r.me = tokens.get(r.tok);
                Route route = routes.get(path);
                try {
                    out = route == null ? fail(303) : route.run(r);
                } catch (Fail f) {
                    out = fail(f.no);
                }
            }
            boolean html = out instanceof String;
            send(ex, 200, html ? "text/html; charset=utf-8" : "application/json; charset=utf-8",
                    (html ? (String) out : GSON.toJson((JsonElement) out)).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(fail(303)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void file(HttpExchange ex, String name, Map<String, String> q) throws IOException {
        byte[] d;
        synchronized (this) {
            d = uploads.get(name);
        }
        String ext = name.substring(name.lastIndexOf('.') + 1);
        boolean image = ext.equals("png") || ext.equals("jpg");
        // A file never uploaded is made up on the spot. A png or jpg name gets a solid-colour PNG
        // whose w and h query values are clamped to 16..2048. Any other name gets MEDIA_LEN random
        // bytes seeded by the name's hash, so the same name always yields the same bytes.
        if (d == null) {
            int seed = name.hashCode();
            if (image) {
                d = png(Math.min(Math.max(num(q.get("w")), 16), 2048), Math.min(Math.max(num(q.get("h")), 16), 2048), seed & 0xffffff);
            } else {
                d = new byte[MEDIA_LEN];
                new Random(seed).nextBytes(d);
            }
        }
        String type = image ? (d[0] == (byte) 0x89 ? "image/png" : "image/jpeg") : ext.equals("mp4") ? "video/mp4"
                : ext.equals("mp3") ? "audio/mpeg" : ext.equals("apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        int from = 0, to = d.length - 1, code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (m != null && m.matches() && !(m.group(1) + m.group(2)).isEmpty()) {
            if (m.group(1).isEmpty()) {
                from = Math.max(0, d.length - num(m.group(2)));
            } else {
                from = num(m.group(1));
                if (!m.group(2).isEmpty()) to = Math.min(to, num(m.group(2)));
            }
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + d.length);
                send(ex, 416, type, new byte[0]);
                return;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + d.length);
        }
        send(ex, code, type, Arrays.copyOfRange(d, from, to + 1));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream(), z = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
            byte[] row = new byte[1 + w * 3];
            for (int x = 0; x < w; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < h; y++) raw.write(row);
            try (DeflaterOutputStream dz = new DeflaterOutputStream(z)) {
                raw.writeTo(dz);
            }
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---------------------------------------------------------------- state helpers

    private Acct me(Req r) {
        if (r.me == null) throw new Fail(r.tok.isEmpty() ? 2100 : 2106);
        return r.me;
    }

    private Acct newAcct() {
        Acct a = new Acct();
        for (String k : INTS) a.p.addProperty(k, 0);
        a.p.addProperty("birthdate", 0L);
        a.p.addProperty("BMI", 0f);
        a.p.addProperty("headImgURL", img("avatar-default"));
        users.add(a);
        return a;
    }

    private String issue(Acct a) {
        String t = hex(16);
        tokens.put(t, a);
        return t;
    }

    private Acct find(String key, String v) {
        for (Acct a : users) if (!v.isEmpty() && v.equalsIgnoreCase(s(a.p, key))) return a;
        return null;
    }

    private void unique(String key, String v, Acct self, int no) {
        Acct other = find(key, v);
        if (other != null && other != self) throw new Fail(no);
    }

    private String freeNick(String nick) {
        while (find("nickName", nick) != null) nick += "_";
        return nick;
    }

    private void checkEmail(String em, Acct self) {
        if (em.isEmpty()) throw new Fail(3);
        if (!EMAIL.matcher(em).matches()) throw new Fail(10000);
        unique("email", em, self, 1103);
    }

    private static void checkPw(String pw) {
        if (pw.isEmpty()) throw new Fail(2);
        if (pw.length() < 6 || pw.length() > 20) throw new Fail(5);
    }

    private static void setEmail(Acct a, String em) {
        if (em.equalsIgnoreCase(s(a.p, "email"))) return;
        a.p.addProperty("email", em);
        a.p.addProperty("isActivated", 0);
    }

    private String saveAvatar(Acct a, String b64) {
        byte[] d;
        try {
            d = Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            throw new Fail(303);
        }
        String name = "avatar/" + a.id + "-" + (uploads.size() + 1) + ".jpg";
        uploads.put(name, d);
        return base + "/files/" + name;
    }

    private JsonObject user(Acct a, String token) {
        JsonObject u = copy(a.p);
        u.addProperty("uId", a.id);
        u.addProperty("token", token);
        u.addProperty("levelName", level(a));
        return u;
    }

    private String level(Acct a) {
        String name = "";
        for (JsonElement l : seed.getAsJsonArray("levels"))
            if (done(a) >= l.getAsJsonArray().get(0).getAsInt()) name = l.getAsJsonArray().get(1).getAsString();
        return name;
    }

    private static int done(Acct a) {
        int n = 0;
        if (a != null) for (Rec x : a.recs) n += x.done == 1 ? 1 : 0;
        return n;
    }

    private static int streak(Acct a) {
        if (a == null) return 0;
        Set<LocalDate> days = new HashSet<>();
        for (Rec x : a.recs) days.add(x.at.toLocalDate());
        LocalDate d = LocalDate.now();
        if (!days.contains(d)) d = d.minusDays(1);
        int n = 0;
        for (; days.contains(d); d = d.minusDays(1)) n++;
        return n;
    }

    private static JsonObject totals(Acct a) {
        long cal = 0, sec = 0;
        Set<LocalDate> days = new HashSet<>();
        if (a != null)
            for (Rec x : a.recs) {
                cal += x.cal;
                sec += x.sec;
                days.add(x.at.toLocalDate());
            }
        return o("totalFinishTimes", done(a), "totalCumulativeDays", days.size(), "totalConsumeCalories", cal,
                "totalCumulativeTrainingTime", sec);
    }

    private static JsonArray series(Acct a, LocalDate from, LocalDate to, boolean hourly, String key) {
        TreeMap<LocalDateTime, Long> sums = new TreeMap<>();
        if (a != null)
            for (Rec x : a.recs) {
                LocalDate d = x.at.toLocalDate();
                if (!d.isBefore(from) && !d.isAfter(to))
                    sums.merge(hourly ? x.at.truncatedTo(ChronoUnit.HOURS) : d.atStartOfDay(), (long) x.cal, Long::sum);
            }
        JsonArray out = new JsonArray();
        sums.forEach((k, v) -> out.add(o(key, hourly ? k.format(YMDHIS) : k.toLocalDate().toString(), "consumeCalories", v)));
        return out;
    }

    // The first badge newly earned by the given rule (or by any training rule when null).
    private JsonObject award(Acct a, String onlyRule) {
        JsonObject first = null;
        long kcal = 0, days = a.recs.stream().map(x -> x.at.toLocalDate()).distinct().count();
        for (Rec x : a.recs) kcal += x.cal;
        for (JsonElement e : seed.getAsJsonArray("badges")) {
            JsonObject b = e.getAsJsonObject();
            String rule = s(b, "rule");
            long have = rule.equals("finish") ? done(a) : rule.equals("streak") ? streak(a) : rule.equals("kcal") ? kcal / 1000
                    : rule.equals("days") ? days : 0;
            boolean due = onlyRule == null ? !rule.equals("share") && have >= b.get("n").getAsInt() : rule.equals(onlyRule);
            int id = b.get("id").getAsInt();
            if (due && !a.badges.containsKey(id)) {
                a.badges.put(id, System.currentTimeMillis() / 1000);
                if (first == null) first = o("badgeId", String.valueOf(id), "badgeImgURL", img("badge-" + id));
            }
        }
        return first;
    }

    private JsonObject course(String id) {
        JsonObject c = courses.get(id);
        if (c == null) throw new Fail(1108);
        return c;
    }

    private JsonObject article(String id) {
        JsonObject a = articles.get(id);
        if (a == null) throw new Fail(1108);
        return a;
    }

    private JsonObject reminder(Acct a, String id) {
        for (JsonObject m : a.reminders) if (s(m, "id").equals(id)) return m;
        throw new Fail(1108);
    }

    private String name(String id) {
        JsonObject c = courses.containsKey(id) ? courses.get(id) : lessons.get(id);
        return c == null ? id : s(c, "name");
    }

    private int people(String id) {
        return courses.get(id).get("people").getAsInt() + joinCounts.getOrDefault(id, 0);
    }

    private static int joined(Acct a, JsonObject c) {
        return a != null && a.joined.contains(s(c, "id")) ? 1 : 0;
    }

    private JsonObject tutorial(Acct a, JsonObject c) {
        String id = s(c, "id");
        return o("courseID", id, "courseName", s(c, "name"), "courseBackgroundImage", img("course-" + id),
                "joinPersonNum", people(id), "join", joined(a, c), "teaching_video", base + "/files/video/course-" + id + "-hd.mp4");
    }

    private JsonObject detail(Acct a, JsonObject c) {
        String id = s(c, "id");
        int times = 0, done = 0;
        if (a != null) for (Rec x : a.recs) if (x.course.equals(id)) {
            times++;
            done += x.done;
        }
        String size = String.format("%.1fKB", MEDIA_LEN / 1024f);
        return o("courseId", id, "courseName", s(c, "name"), "courseDescription", s(c, "description"), "courseKey", s(c, "key"),
                "coachIntroduce", s(c, "coach"), "courseDifficulty", s(c, "difficulty"), "courseEffect", s(c, "effect"),
                "courseTypeId", s(c, "type"), "courseDuration", s(c, "duration"), "courseConsumeCalories", s(c, "calories"),
                "courseNumberParticipant", String.valueOf(people(id)), "trainTimes", String.valueOf(times),
                "completeTrainingTimes", String.valueOf(done), "isLocked", s(c, "locked"), "canRedeem", "0",
                "courseCostPoints", s(c, "points"), "courseCostMoney", "0", "courseBackgroundImage", img("course-" + id),
                "courseVedioDownloadURL", base + "/files/video/course-" + id + ".mp4",
                "courseTeachingVedioDownloadURL", base + "/files/video/course-" + id + "-hd.mp4",
                "videoSize", size, "learningVideoSize", size, "isJoin", String.valueOf(joined(a, c)));
    }

    private JsonObject legacyHome(Acct a) {
        JsonObject u = totals(a);
        LocalDate d = LocalDate.now();
        JsonArray week = new JsonArray(), mine = new JsonArray(), basic = new JsonArray(), famous = new JsonArray();
        for (JsonElement e : series(a, d.with(DayOfWeek.MONDAY), d.with(DayOfWeek.SUNDAY), false, "day")) week.add(e);
        for (JsonObject c : courses.values()) {
            String id = s(c, "id");
            int times = 0, sec = 0, cal = 0;
            if (a != null) for (Rec x : a.recs) if (x.course.equals(id)) {
                times += x.done;
                sec += x.sec;
                cal += x.cal;
            }
            boolean my = joined(a, c) == 1;
            JsonObject t = o("courseId", id, "courseName", s(c, "name"), "completeTrainingTimes", times,
                    "courseBackgroundImage", img("course-" + id), "totalTime", my ? sec : c.get("duration").getAsInt(),
                    "totalConsumeCalories", my ? cal : c.get("calories").getAsInt(),
                    "courseVedioDownloadURL", base + "/files/video/course-" + id + ".mp4",
                    "courseTeachingVedioDownloadURL", base + "/files/video/course-" + id + "-hd.mp4");
            if (my) (s(c, "type").equals("1") ? basic : mine).add(t); // the user's courses: basic ones apart
        }
        for (JsonObject x : articles.values()) if (x.get("famous").getAsInt() == 1) famous.add(info(a, x));
        u.add("aWeekTrainingData", week);
        u.add("myTraining", mine);
        u.add("basicTraining", basic);
        u.add("famousList", famous);
        return u;
    }

    private JsonObject feedback(Acct a, String type, String content, String connect) {
        if (content.isEmpty()) throw new Fail(303);
        String now = LocalDateTime.now().withNano(0).format(YMDHIS);
        JsonObject f = o("fid", String.valueOf(feedback.size() + 1), "uid", a == null ? 0 : a.id, "type", type, "content", content,
                "connect", connect, "time", now);
        feedback.add(f);
        if (a != null) {
            a.replies.add(o("fid", s(f, "fid"), "reply", "感谢您关于「" + type + "」的反馈：“" + content
                    + "”，我们已收到并会尽快处理。", "retime", now));
            a.unread++;
        }
        return o("fid", s(f, "fid"));
    }

    private JsonObject info(Acct a, JsonObject x) {
        return o("informationId", x.get("id").getAsInt(), "informationTitle", s(x, "title"), "informationSubTitle", s(x, "sub"),
                "informationImgURL", img("article-" + s(x, "id")), "isCollect", a != null && a.favs.contains(s(x, "id")) ? 1 : 0);
    }

    private static JsonArray page(JsonArray all, JsonObject body) {
        int size = 10, from = (Math.max(num(s(body, "pageNum")), 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) out.add(all.get(i));
        return out;
    }

    private String img(String name) {
        return base + "/files/img/" + name + ".png";
    }

    // A date in the text: epoch seconds or milliseconds, yyyyMMdd, or year, month and day with separators; else today.
    private static LocalDate date(String v) {
        try {
            if (v.matches("\\d{9,}"))
                return Instant.ofEpochSecond(Long.parseLong(v) / (v.length() > 11 ? 1000 : 1)).atZone(ZoneId.systemDefault()).toLocalDate();
            if (v.matches("\\d{8}")) return LocalDate.parse(v, DateTimeFormatter.BASIC_ISO_DATE);
            Matcher m = DATE.matcher(v);
            if (m.find()) return LocalDate.of(num(m.group(1)), num(m.group(2)), num(m.group(3)));
        } catch (RuntimeException e) {
            // falls through to today
        }
        return LocalDate.now();
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---------------------------------------------------------------- JSON helpers

    private JsonObject ok(Object data) {
        return o("result", 1, "error_no", 0, "errorNo", 0, "data", data);
    }

    private JsonObject fail(int no) {
        String msg = s(seed.getAsJsonObject("errors"), String.valueOf(no));
        return o("result", 0, "error_no", no, "errorNo", no, "info", msg, "error_msg", msg, "data", new JsonObject());
    }

    private static JsonObject with(JsonObject j, String k, Object v) {
        j.add(k, el(v));
        return j;
    }

    private static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], el(kv[i + 1]));
        return j;
    }

    private static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    private static JsonElement el(Object v) {
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        return v == null ? null : new JsonPrimitive(v.toString());
    }

    private static JsonObject copy(JsonObject j) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : j.entrySet()) c.add(e.getKey(), e.getValue());
        return c;
    }

    private static JsonElement parse(String text) {
        try {
            return new JsonParser().parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String s(JsonObject j, String k) {
        JsonElement e = j == null ? null : j.get(k);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    private static JsonObject obj(JsonObject j, String k) {
        JsonElement e = j.get(k);
        if (e != null && e.isJsonPrimitive()) e = parse(e.getAsString());
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String first(JsonObject j, String... keys) {
        for (String k : keys) if (!s(j, k).isEmpty()) return s(j, k);
        return "";
    }

    private static double dbl(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int num(String v) {
        return v == null ? 0 : (int) dbl(v);
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    // User text inside HTML.
    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
