package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stands in for the app's own backend server (the hosts admin.talentapp.example, server.example
 * and api.talentapp.example in the code) and for its SMS gateway, whose codes go to the console.
 * It answers every path of ServerApi.ExecuteInterface and the favourites URL of MyOkhttp from an
 * in-memory store seeded from seed.json on the class path. The app reaches it through the system
 * property talentapp.server set to baseUrl().
 * <p>
 * Replies use the app's envelope {"state","msg","parma"} ("group" for the icon replies): 200 on
 * success, 300 with a message on bad input, 10041 when uid and token don't match a logged-in user,
 * 10044 for "no data" where the callers take it so.
 */
public class BackendServer implements HttpHandler {

    // a 1x1 grey PNG, served for seeded picture names that were never uploaded
    private static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGM4AAAAwgDBUl5XUQAAAABJRU5ErkJggg==");
    private static final String[] PLAT_TABS = {"最新资讯", "平台介绍", "平台政策"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();

    private HttpServer server;
    private String base;

    // the store; every handler runs under the server's lock
    private Seed seed;
    private final Map<String, String> codes = new HashMap<>();     // tel#type -> code
    private final Map<String, String> lastCodes = new HashMap<>(); // tel -> last code sent
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Mes> allMes = new ArrayList<>();
    private final List<Map<String, String>> feedbacks = new ArrayList<>();
    private int nextId = 5000;

    // ---- seed records ----

    static class Seed {
        List<User> users;
        List<Mes> messages;          // made for each new user
        List<Cls> classes;           // children in the order listed
        List<Article> articles;
        List<Map<String, String>> banners;
        int homeClass;               // articles of the home page
        int platRoot;                // parent class of the platforms
        Map<String, Integer> policy; // yl, hb, jd, fw -> class id
        List<Intro> intros;
        List<Icon> icons;
        List<Integer> defaultIcons;
        List<Group> groups;
        List<Integer> serviceIcons;
        JsonArray talent;
        List<Task> tasks;
        List<Apply> applies;
    }

    static class User {
        int id;
        String tel, pass, token, username, pic = "", realname = "", idNum, email, idPic;
        int sex;
        boolean isAuthentication;
        List<Integer> icons, favs;
        List<Comment> comments;
    }

    static class Comment {
        int article_id;
        String content, addtime;
    }

    static class Intro {
        int classid;
        String title, address, introduction, pic1, pic2, pic3;
    }

    static class Mes {
        int id, uid, state;
        String title, content, time;
    }

    static class Cls {
        int classid, parentid;
        String classname, smallpic, address;
    }

    static class Article {
        int id, classId, type;
        String title, content, img, pubTime, source;
    }

    static class Icon {
        int id, groupId;
        String title, icon, netUrl;
    }

    static class Group {
        int groupId;
        String groupTitle;
    }

    static class Task {
        int id, uid;
        String title, content, time;
    }

    static class Apply {
        int id, uid, IdType, classType, state;
        String name, IdNum, depart, job, addtime;
        List<Integer> callType;
        List<String> imgs;
    }

    // ---- life cycle ----

    /** Starts on the loopback interface; port 0 picks a free port. */
    public synchronized BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        String text = new String(readAll(BackendServer.class.getResourceAsStream("seed.json")), StandardCharsets.UTF_8);
        seed = gson.fromJson(text.replace("{server}", base), Seed.class);
        for (User u : seed.users) {
            addMessages(u.id);
        }
        server.createContext("/", this);
        server.setExecutor(Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }
        }));
        server.start();
        System.out.println("[backend] listening on " + base);
        return this;
    }

    /** The value for the talentapp.server property, e.g. http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return base;
    }

    /** The last SMS code sent to tel, or null. */
    public synchronized String lastCode(String tel) {
        return lastCodes.get(tel);
    }

    // ---- HTTP ----

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] data;
                synchronized (this) {
                    data = files.get(path.substring(7));
                }
                send(ex, 200, data != null ? "image/jpeg" : "image/png", data != null ? data : PLACEHOLDER_PNG);
                return;
            }
            // the query and the form body (every body the app posts is a form)
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            Object reply;
            synchronized (this) {
                reply = dispatch(path, p);
            }
            if (reply == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (reply instanceof String) {
                String text = (String) reply;
                send(ex, 200, (text.startsWith("<html>") ? "text/html" : "text/plain") + "; charset=utf-8",
                        text.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    // form and query parser; the later value of a name wins
    private static void parse(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private Object dispatch(String path, Map<String, String> p) {
        switch (path) {
            case "/api/User/SendCode": return sendCode(p);
            case "/api/User/Login": return login(p);
            case "/api/User/Register": return register(p);
            case "/api/User/ForgetPwd": return forgetPwd(p);
            case "/api/User/FeedBack": return feedBack(p);
            case "/api/Talent/Levels": return ok(seed.talent);
            case "/api/Upload/Imgs": return upload(p);
            case "/api/Article/Classes": return classes(p);
            case "/api/Article/List": return orNone(articleItems(slice(articles(num(p, "classid", -1)), p)));
            case "/api/Article/Search": return search(p);
            case "/api/Index/Get": return indexData();
            case "/api/Policy/Yl": return policyList("yl", p, 1000);
            case "/api/Policy/Hb": return policyList("hb", p, 11);
            case "/api/Policy/Fw": return policyList("fw", p, 11);
            case "/api/Plat/List": return platList(p);
            case "/api/Plat/Classes": return platClasses(p);
            case "/api/Plat/News": return orNone(listItems(page(articles(num(p, "classid", -1)), p, 11), true));
            case "/api/Plat/Introduce": return platIntro(p);
            case "/api/Icon/Default": return group(iconItems(seed.defaultIcons));
            case "/api/Icon/Groups": return iconGroups();
            case "/api/Icon/Service": return group(iconItems(seed.serviceIcons));
            case "/apply": return applyPage(p);
            default: break;
        }
        // the rest need a logged-in user
        User u = auth(p);
        if (u == null) {
            return expired();
        }
        switch (path) {
            case "/api/User/ModifyPwd": return modifyPwd(u, p);
            case "/api/User/Get": return userData(u);
            case "/api/User/Info": return ok(map("telphone", u.tel, "pic", u.pic, "realname", u.realname,
                    "username", u.username, "sex", u.sex));
            case "/api/User/Update": return updateUser(u, p);
            case "/api/User/IdCard": return idCard(u, p);
            case "/api/Task/List": return taskList(u, p);
            case "/api/Task/Save": return saveTask(u, p);
            case "/api/Task/Delete": return deleteTask(u, p);
            case "/api/Task/Index": return indexTasks(u);
            case "/api/Mes/List": return mesList(u, p);
            case "/api/Mes/Read": return mesRead(u, p);
            case "/api/Talent/Apply": return applyList(u, p);
            case "/api/Talent/Submit": return submitTalent(u, p);
            case "/api/Article/Comments": return ok(u.comments);
            case "/api/Policy/Jd": return policyList("jd", p, 1000);
            case "/api/Icon/User": return group(iconItems(u.icons));
            case "/api/Icon/Update": return updateIcons(u, p);
            case "/My/FavArticles/Get": return favourites(u, p);
            default: return null;
        }
    }

    // ---- envelope ----

    private static Map<String, Object> reply(int state, String msg, String key, Object data) {
        Map<String, Object> r = map("state", state, "msg", msg);
        if (data != null) {
            r.put(key, data);
        }
        return r;
    }

    private static Map<String, Object> ok(Object parma) {
        return reply(200, "成功", "parma", parma);
    }

    // success with a message and no data
    private static Map<String, Object> done(String msg) {
        return reply(200, msg, "parma", null);
    }

    private static Map<String, Object> fail(String msg) {
        return reply(300, msg, "parma", null);
    }

    private static Map<String, Object> expired() {
        return reply(10041, "登录状态已失效，请重新登录", "parma", null);
    }

    // 10044 when the list is empty
    private static Map<String, Object> orNone(List<?> items) {
        return items.isEmpty() ? reply(10044, "暂无数据", "parma", items) : ok(items);
    }

    private static Map<String, Object> group(Object group) {
        return reply(200, "成功", "group", group);
    }

    // ---- helpers ----

    // a JSON object of the names and values, in order
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String str(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    private static int num(Map<String, String> p, String k, int def) {
        try {
            return Integer.parseInt(str(p, k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static List<Integer> ids(String csv) {
        List<Integer> list = new ArrayList<>();
        for (String s : csv.split(",")) {
            if (s.trim().matches("\\d+")) {
                list.add(Integer.valueOf(s.trim()));
            }
        }
        return list;
    }

    // the page asked for by "page" (from 1) and "size"
    private static <T> List<T> page(List<T> list, Map<String, String> p, int size) {
        size = num(p, "size", size);
        return sub(list, (Math.max(num(p, "page", 1), 1) - 1) * size, size);
    }

    // the rows asked for by "start" and "limit"
    private static <T> List<T> slice(List<T> list, Map<String, String> p) {
        return sub(list, num(p, "start", 0), num(p, "limit", 20));
    }

    private static <T> List<T> sub(List<T> list, int start, int limit) {
        int from = Math.max(0, Math.min(start, list.size()));
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + Math.max(limit, 0))));
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static boolean isTel(String tel) {
        return tel.matches("1\\d{10}");
    }

    private User userByTel(String tel) {
        for (User u : seed.users) {
            if (tel.equals(u.tel)) {
                return u;
            }
        }
        return null;
    }

    // the logged-in user named by uid and token, or null
    private User auth(Map<String, String> p) {
        String token = str(p, "token");
        for (User u : seed.users) {
            if (String.valueOf(u.id).equals(str(p, "uid")) && u.token != null && u.token.equals(token)) {
                return u;
            }
        }
        return null;
    }

    // checks and uses up the SMS code of tel and type
    private boolean takeCode(String tel, int type, String code) {
        String key = tel + "#" + type;
        if (code.isEmpty() || !code.equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    private String store(String base64) {
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (data.length == 0) {
            return null;
        }
        String name = "u" + (nextId++) + ".jpg";
        files.put(name, data);
        return base + "files/" + name;
    }

    private void addMessages(int uid) {
        for (Mes template : seed.messages) {
            Mes m = new Mes();
            m.id = nextId++;
            m.uid = uid;
            m.title = template.title;
            m.content = template.content;
            m.time = now("yyyy-MM-dd HH:mm");
            allMes.add(m);
        }
    }

    // ---- account and user ----

    private Object sendCode(Map<String, String> p) {
        String tel = str(p, "tel");
        int type = num(p, "type", 0);
        if (!isTel(tel)) {
            return fail("手机号码格式不正确");
        }
        if (type != 1 && type != 2) {
            return fail("验证码类型错误");
        }
        if (type == 2 && userByTel(tel) == null) {
            return fail("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(tel + "#" + type, code);
        lastCodes.put(tel, code);
        System.out.println("[backend] SMS to " + tel + " (type " + type + "): code " + code);
        return done("验证码已发送");
    }

    private User newUser(String tel) {
        User u = new User();
        u.id = nextId++;
        u.tel = tel;
        u.icons = new ArrayList<>(seed.defaultIcons);
        u.favs = new ArrayList<>();
        u.comments = new ArrayList<>();
        seed.users.add(u);
        addMessages(u.id);
        return u;
    }

    private Object login(Map<String, String> p) {
        String tel = str(p, "tel");
        if (!isTel(tel)) {
            return fail("手机号码格式不正确");
        }
        if (!takeCode(tel, 1, str(p, "code"))) {
            return fail("验证码错误");
        }
        User u = userByTel(tel);
        if (u == null) {
            u = newUser(tel);
        }
        u.token = UUID.randomUUID().toString().replace("-", "");
        return reply(200, "登录成功", "parma", map("id", u.id, "token", u.token));
    }

    private Object register(Map<String, String> p) {
        String tel = str(p, "tel");
        if (!isTel(tel)) {
            return fail("手机号码格式不正确");
        }
        if (str(p, "pass").length() < 6) {
            return fail("密码不可小于6位");
        }
        if (userByTel(tel) != null) {
            return fail("该手机号已注册");
        }
        if (!takeCode(tel, 1, str(p, "code"))) {
            return fail("验证码错误");
        }
        newUser(tel).pass = str(p, "pass");
        return done("注册成功");
    }

    // sets the new password once it and the type-2 code pass; else the failure
    private Object newPass(User u, Map<String, String> p) {
        if (str(p, "pass").length() < 6) {
            return fail("密码不可小于6位");
        }
        if (!takeCode(u.tel, 2, str(p, "code"))) {
            return fail("验证码错误");
        }
        u.pass = str(p, "pass");
        return null;
    }

    private Object forgetPwd(Map<String, String> p) {
        User u = userByTel(str(p, "tel"));
        if (u == null) {
            return fail("该手机号未注册");
        }
        Object failure = newPass(u, p);
        return failure != null ? failure : done("密码已重置");
    }

    private Object modifyPwd(User u, Map<String, String> p) {
        if (!u.tel.equals(str(p, "tel"))) {
            return fail("手机号与账号不符");
        }
        Object failure = newPass(u, p);
        if (failure != null) {
            return failure;
        }
        u.token = null;
        return done("修改成功");
    }

    private Object userData(User u) {
        int unread = 0;
        for (Mes m : allMes) {
            if (m.uid == u.id && m.state == 0) {
                unread++;
            }
        }
        return ok(Collections.singletonList(map("pic", u.pic, "username", u.username, "count", unread,
                "isAuthentication", u.isAuthentication)));
    }

    private Object updateUser(User u, Map<String, String> p) {
        int sex = num(p, "sex", -1);
        if (sex < 0 || sex > 2) {
            return fail("性别不正确");
        }
        String pic = str(p, "pic");
        if (!pic.isEmpty() && !pic.startsWith("http")) {
            pic = store(pic);
            if (pic == null) {
                return fail("头像格式不正确");
            }
        }
        if (!pic.isEmpty()) {
            u.pic = pic;
        }
        if (!str(p, "username").isEmpty()) {
            u.username = str(p, "username");
        }
        u.sex = sex;
        return done("修改成功");
    }

    private Object idCard(User u, Map<String, String> p) {
        if (str(p, "realname").isEmpty()) {
            return fail("请输入真实姓名");
        }
        if (!str(p, "idNum").matches("\\d{15}|\\d{17}[\\dXx]")) {
            return fail("身份证号码不正确");
        }
        // the ID-card picture: a Base64 JPEG or PNG, kept with the record
        byte[] pic = Base64.getMimeDecoder().decode(str(p, "pic"));
        if (pic.length < 2 || !(pic[0] == (byte) 0xFF && pic[1] == (byte) 0xD8 || pic[0] == (byte) 0x89 && pic[1] == 'P')) {
            return fail("请上传身份证图片");
        }
        u.idPic = store(str(p, "pic"));
        u.realname = str(p, "realname");
        u.idNum = str(p, "idNum");
        u.email = str(p, "E_mail");
        u.isAuthentication = true;
        return done("认证成功");
    }

    private Object feedBack(Map<String, String> p) {
        if (str(p, "text").length() < 5) {
            return fail("请填写不少于5个字的意见");
        }
        feedbacks.add(p);
        return done("提交成功");
    }

    // ---- tasks ----

    private static List<Map<String, Object>> taskItems(List<Task> tasks) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Task t : tasks) {
            items.add(map("id", t.id, "title", t.title, "content", t.content, "time", t.time));
        }
        return items;
    }

    private Object taskList(User u, Map<String, String> p) {
        List<Task> day = new ArrayList<>();
        for (Task t : seed.tasks) {
            if (t.uid == u.id && t.time.equals(str(p, "time"))) {
                day.add(t);
            }
        }
        List<Map<String, Object>> items = taskItems(page(day, p, 7));
        // no tasks at all on that day: no list, which the screen shows as empty
        return ok(items.isEmpty() && num(p, "page", 1) <= 1 ? null : items);
    }

    private Task task(User u, int id) {
        for (Task t : seed.tasks) {
            if (t.id == id && t.uid == u.id) {
                return t;
            }
        }
        return null;
    }

    private Object saveTask(User u, Map<String, String> p) {
        if (str(p, "title").isEmpty() || str(p, "content").isEmpty()) {
            return fail("请填写标题和内容");
        }
        if (!str(p, "date").matches("\\d{4}-\\d{2}-\\d{2}")) {
            return fail("日期格式不正确");
        }
        int rid = num(p, "rid", 0);
        Task t = rid == 0 ? new Task() : task(u, rid);
        if (t == null) {
            return fail("事项不存在");
        }
        if (rid == 0) {
            t.id = nextId++;
            t.uid = u.id;
            seed.tasks.add(t);
        }
        t.title = str(p, "title");
        t.content = str(p, "content");
        t.time = str(p, "date");
        return done("保存成功");
    }

    private Object deleteTask(User u, Map<String, String> p) {
        Task t = task(u, num(p, "rid", -1));
        if (t == null) {
            return fail("事项不存在");
        }
        seed.tasks.remove(t);
        return done("删除成功");
    }

    // the user's tasks from today on, soonest first
    private Object indexTasks(User u) {
        String today = now("yyyy-MM-dd");
        List<Task> list = new ArrayList<>();
        for (Task t : seed.tasks) {
            if (t.uid == u.id && t.time.compareTo(today) >= 0) {
                list.add(t);
            }
        }
        Collections.sort(list, new Comparator<Task>() {
            @Override
            public int compare(Task a, Task b) {
                return a.time.compareTo(b.time);
            }
        });
        return ok(taskItems(list));
    }

    // ---- messages ----

    private Object mesList(User u, Map<String, String> p) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = allMes.size() - 1; i >= 0; i--) {
            Mes m = allMes.get(i);
            if (m.uid == u.id) {
                items.add(map("id", m.id, "title", m.title, "content", m.content, "time", m.time, "state", m.state));
            }
        }
        return ok(page(items, p, 9));
    }

    private Object mesRead(User u, Map<String, String> p) {
        for (Mes m : allMes) {
            if (m.id == num(p, "id", -1) && m.uid == u.id) {
                m.state = num(p, "state", 1);
                return ok(null);
            }
        }
        return fail("消息不存在");
    }

    // ---- talent applications ----

    private JsonObject level(int id) {
        for (JsonElement e : seed.talent) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Object submitTalent(User u, Map<String, String> p) {
        JsonObject level = level(num(p, "classType", 0));
        List<Integer> honours = ids(str(p, "callType"));
        if (str(p, "name").isEmpty() || str(p, "IdNum").isEmpty() || str(p, "depart").isEmpty()
                || str(p, "job").isEmpty()) {
            return fail("请完整填写申报信息");
        }
        if (level == null || honours.isEmpty()) {
            return fail("请选择人才层次和荣誉称号");
        }
        Apply a = new Apply();
        a.id = nextId++;
        a.uid = u.id;
        a.name = str(p, "name");
        a.IdType = num(p, "IdType", 1);
        a.IdNum = str(p, "IdNum");
        a.classType = num(p, "classType", 0);
        a.callType = honours;
        a.depart = str(p, "depart");
        a.job = str(p, "job");
        a.imgs = new ArrayList<>();
        for (String s : str(p, "json").split(",")) {
            if (!s.trim().isEmpty()) {
                a.imgs.add(s.trim());
            }
        }
        a.state = 0;
        a.addtime = now("yyyy-MM-dd HH:mm");
        seed.applies.add(a);
        return done("提交成功，请等待审核");
    }

    // the user's applications in one review state, newest first; url is the application's page here
    private Object applyList(User u, Map<String, String> p) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = seed.applies.size() - 1; i >= 0; i--) {
            Apply a = seed.applies.get(i);
            if (a.uid == u.id && a.state == num(p, "state", 0)) {
                JsonObject level = level(a.classType);
                items.add(map("id", a.id,
                        "title", a.name + " · " + (level != null ? level.get("title").getAsString() : "人才申报"),
                        "time", a.addtime.substring(0, 10), "url", base + "apply?id=" + a.id));
            }
        }
        return orNone(page(items, p, 3));
    }

    private Object applyPage(Map<String, String> p) {
        for (Apply a : seed.applies) {
            if (a.id == num(p, "id", -1)) {
                JsonObject level = level(a.classType);
                StringBuilder h = new StringBuilder("<html><body><h3>").append(a.name).append("</h3><p>")
                        .append(a.depart).append(" ").append(a.job).append("</p><p>");
                if (level != null) {
                    h.append(level.get("title").getAsString()).append("：");
                    for (JsonElement c : level.getAsJsonArray("children")) {
                        if (a.callType.contains(c.getAsJsonObject().get("id").getAsInt())) {
                            h.append(c.getAsJsonObject().get("title").getAsString()).append(" ");
                        }
                    }
                }
                h.append("</p><p>").append(a.state == 0 ? "审核中" : a.state == 200 ? "已通过" : "未通过").append("</p>");
                for (String img : a.imgs) {
                    h.append("<img src=\"").append(img).append("\" width=\"100%\"/>");
                }
                return h.append("</body></html>").toString();
            }
        }
        return null;
    }

    private Object upload(Map<String, String> p) {
        String url = store(str(p, "imgs"));
        return url == null ? "" : url;
    }

    // ---- articles ----

    private Cls cls(int id) {
        for (Cls c : seed.classes) {
            if (c.classid == id) {
                return c;
            }
        }
        return null;
    }

    private List<Cls> children(int parent) {
        List<Cls> list = new ArrayList<>();
        for (Cls c : seed.classes) {
            if (c.parentid == parent) {
                list.add(c);
            }
        }
        return list;
    }

    private Object classes(Map<String, String> p) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Cls c : children(num(p, "classid", -1))) {
            items.add(map("classid", c.classid, "classname", c.classname));
        }
        return ok(items);
    }

    // the articles of a class, newest first
    private List<Article> articles(int classId) {
        List<Article> list = new ArrayList<>();
        for (Article a : seed.articles) {
            if (a.classId == classId) {
                list.add(a);
            }
        }
        sortNewest(list);
        return list;
    }

    private static void sortNewest(List<Article> list) {
        Collections.sort(list, new Comparator<Article>() {
            @Override
            public int compare(Article a, Article b) {
                int c = b.pubTime.compareTo(a.pubTime);
                return c != 0 ? c : b.id - a.id;
            }
        });
    }

    private Article article(int id) {
        for (Article a : seed.articles) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    private static String detailUrl(Article a) {
        return "http://articles.example/manage/Article/News_Detail.aspx?id=" + a.id;
    }

    // items of ArticleListBean and MyCollectionListBean
    private static List<Map<String, Object>> articleItems(List<Article> list) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Article a : list) {
            items.add(map("id", a.id, "type", a.type, "title", a.title, "img", a.img, "pubTime", a.pubTime,
                    "url", detailUrl(a), "source", a.source));
        }
        return items;
    }

    private Object search(Map<String, String> p) {
        String key = str(p, "target");
        if (key.isEmpty()) {
            return fail("请输入搜索关键词");
        }
        List<Article> found = new ArrayList<>();
        for (Article a : seed.articles) {
            if (a.title.contains(key) || a.content.contains(key)) {
                found.add(a);
            }
        }
        sortNewest(found);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Article a : page(found, p, 11)) {
            items.add(map("id", a.id, "title", a.title, "addtime", a.pubTime));
        }
        return ok(items);
    }

    // the user's favourites, last added first
    private Object favourites(User u, Map<String, String> p) {
        List<Article> list = new ArrayList<>();
        for (int i = u.favs.size() - 1; i >= 0; i--) {
            Article a = article(u.favs.get(i));
            if (a != null) {
                list.add(a);
            }
        }
        return ok(articleItems(slice(list, p)));
    }

    private Object indexData() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Article a : sub(articles(seed.homeClass), 0, 6)) {
            list.add(map("dataid", a.id, "smallpic", a.img, "title", a.title, "ly", a.source,
                    "time", a.pubTime.substring(0, 10)));
        }
        return ok(map("picList", seed.banners, "articleList", list));
    }

    // items of YLBean, HbBean, JdBean, FwBean (without pic) and PlatInfoBean
    private static List<Map<String, Object>> listItems(List<Article> list, boolean pic) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Article a : list) {
            Map<String, Object> m = map("id", a.id, "title", a.title, "time", a.pubTime.substring(0, 10),
                    "url", detailUrl(a));
            if (pic) {
                m.put("pic", a.img);
            }
            items.add(m);
        }
        return items;
    }

    private Object policyList(String name, Map<String, String> p, int size) {
        return ok(listItems(page(articles(seed.policy.get(name)), p, size), !name.equals("fw")));
    }

    // ---- platforms ----

    private Object platList(Map<String, String> p) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Cls c : page(children(seed.platRoot), p, 11)) {
            items.add(map("classid", c.classid, "classname", c.classname, "address", c.address, "smallpic", c.smallpic));
        }
        return ok(items);
    }

    // a platform's tabs: classes classid * 10 + 1..3, named PLAT_TABS
    private Object platClasses(Map<String, String> p) {
        List<Map<String, Object>> items = new ArrayList<>();
        Cls plat = cls(num(p, "classid", 0));
        if (plat != null && plat.parentid == seed.platRoot) {
            for (int i = 0; i < PLAT_TABS.length; i++) {
                items.add(map("classid", plat.classid * 10 + i + 1, "classname", PLAT_TABS[i]));
            }
        }
        return ok(items);
    }

    private Object platIntro(Map<String, String> p) {
        for (Intro i : seed.intros) {
            if (i.classid == num(p, "classid", -1)) {
                return ok(i);
            }
        }
        return fail("暂无平台介绍");
    }

    // ---- icons ----

    private List<Map<String, Object>> iconItems(List<Integer> ids) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (int id : ids) {
            for (Icon i : seed.icons) {
                if (i.id == id) {
                    items.add(map("id", i.id, "title", i.title, "icon", i.icon, "netUrl", i.netUrl));
                }
            }
        }
        return items;
    }

    private Object updateIcons(User u, Map<String, String> p) {
        List<Integer> list = ids(str(p, "iconIds"));
        if (iconItems(list).size() != list.size()) {
            return fail("图标不存在");
        }
        u.icons = list;
        return done("保存成功");
    }

    private Object iconGroups() {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Group g : seed.groups) {
            List<Integer> ids = new ArrayList<>();
            for (Icon i : seed.icons) {
                if (i.groupId == g.groupId) {
                    ids.add(i.id);
                }
            }
            groups.add(map("groupId", g.groupId, "groupTitle", g.groupTitle, "icons", iconItems(ids)));
        }
        return group(groups);
    }
}
