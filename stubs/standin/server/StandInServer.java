/*
 * Stand-in for the app's own server, which can't be had here: a small working server written
 * from the app's calls (see README, "Stand-in server"). Billing and mail are not real: orders and
 * prepay answers are made but nothing is ever paid, and mail is written to mail.log in the data
 * dir instead of being sent.
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/** Listens on 127.0.0.1; keeps its store in dataDir/store.json and uploads in dataDir/files/. */
public class StandInServer {

    /** The shipped settings; dataDir/server.properties overrides them key by key. */
    static final File DEFAULT_SETTINGS = new File("stubs/standin/server/server.properties");
    private static final String[] USER_FIELDS = {"userId", "userName", "nickName", "avatar", "email", "imei",
            "vipType", "registerType", "vipEndTime", "vipName", "totalSpace", "usedSpace"};
    private static final SecureRandom RANDOM = new SecureRandom();

    private final File dir;
    private final HttpServer http;
    private final JSONObject db;

    private StandInServer(File dataDir, int port) throws IOException {
        dir = dataDir;
        new File(dir, "files").mkdirs();
        File f = new File(dir, "store.json");
        db = f.isFile() ? JSON.parseObject(Files.readString(f.toPath())) : new JSONObject();
        for (String k : new String[]{"users", "orders", "feedback"}) {
            if (!db.containsKey(k)) db.put(k, new JSONArray());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) keeping its data in dataDir. */
    public static StandInServer start(File dataDir, int port) throws IOException {
        StandInServer s = new StandInServer(dataDir, port);
        s.http.start();
        return s;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Arguments: [port, default 8080] [data dir, default target/server-data]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = new File(args.length > 1 ? args[1] : "target/server-data");
        StandInServer s = start(dir, port);
        System.out.println("Stand-in server on http://localhost:" + s.getPort() + ", data in " + dir.getAbsolutePath());
    }

    /** A refusal: answered as code != 0 with a message the app toasts. */
    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }

        Refused(String msg) {
            this(1, msg);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            byte[] answer;
            int status = 200;
            try {
                Req r = new Req(ex);
                synchronized (this) {
                    answer = envelope(0, "成功", route(path, r));
                }
            } catch (Refused e) {
                answer = envelope(e.code, e.getMessage(), null);
                status = e.code == 404 ? 404 : 200;
            }
            send(ex, status, "application/json;charset=utf-8", answer);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8", envelope(500, "服务器错误", null));
        } finally {
            ex.close();
        }
    }

    private Object route(String path, Req r) throws IOException {
        switch (path) {
            case "/api/app/getAdvert": {
                Properties p = settings();
                if (!"Y".equals(p.getProperty("advertOpen")) || p.getProperty("firstOpen") == null) {
                    throw new Refused("广告未开启");
                }
                JSONObject a = new JSONObject(true);
                a.put("firstOpen", p.getProperty("firstOpen"));
                return a;
            }
            case "/api/app/checkVersion": {
                Properties p = settings();
                if (p.getProperty("versionCode") == null) throw new Refused("暂无版本信息");
                JSONObject v = new JSONObject(true);
                v.put("versionCode", Integer.parseInt(p.getProperty("versionCode").trim()));
                for (String k : new String[]{"versionName", "versionUrl", "versionDesc", "versionSize", "forceUpdate"}) {
                    v.put(k, p.getProperty(k));
                }
                String url = v.getString("versionUrl");
                if (url != null && url.startsWith("/")) v.put("versionUrl", "http://localhost:" + getPort() + url);
                return v;
            }
            case "/api/app/feedback": {
                JSONObject f = new JSONObject(true);
                f.put("id", nextId("lastFeedbackId"));
                f.put("userName", r.get("userName"));
                f.put("type", r.get("type"));
                f.put("content", r.need("content", "反馈内容不能为空"));
                f.put("createTime", now());
                db.getJSONArray("feedback").add(f);
                save();
                return null;
            }
            case "/api/file/upload":
                return upload(r);
            case "/api/task/user/login": {
                JSONObject u = find("users", "userName", r.get("username"));
                if (u == null || !pwdOk(u, r.get("password"))) throw new Refused("用户名或密码错误");
                return view(u, USER_FIELDS);
            }
            case "/api/task/user/register": {
                String name = r.need("username", "用户名不能为空");
                String pwd = r.need("password", "密码不能为空");
                if (find("users", "userName", name) != null) throw new Refused("该用户名已被注册");
                JSONObject u = newUser(name, 0);
                setPwd(u, pwd);
                save();
                return view(u, USER_FIELDS);
            }
            case "/api/task/user/sendEmail": {
                String code = r.need("code", "验证码不能为空");
                String email = r.need("email", "邮箱不能为空");
                JSONObject u = find("users", "email", email);
                if (u == null) throw new Refused("该邮箱未绑定任何账号");
                String mail = now() + "\tto=" + email + "\tuser=" + u.getString("userName")
                        + "\t您正在找回密码，验证码：" + code + "\n";
                Files.writeString(new File(dir, "mail.log").toPath(), mail, UTF_8,
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                return view(u, "userId", "userName", "email");
            }
            case "/api/task/user/update": {
                JSONObject u = user(r.get("userId"));
                String email = r.get("email");
                if (email != null) {
                    JSONObject other = find("users", "email", email);
                    if (other != null && other != u) throw new Refused("该邮箱已绑定其他账号");
                }
                if (email == null && !r.params.containsKey("password") && !r.params.containsKey("nickName")
                        && r.get("avatar") == null) {
                    throw new Refused("没有要修改的内容");
                }
                if (r.params.containsKey("password")) setPwd(u, r.need("password", "密码不能为空"));
                if (email != null) u.put("email", email);
                if (r.params.containsKey("nickName")) u.put("nickName", r.get("nickName"));
                if (r.get("avatar") != null) u.put("avatar", r.get("avatar"));
                save();
                return view(u, USER_FIELDS);
            }
            case "/api/task/user/updatePwd": {
                JSONObject u = user(r.get("userId"));
                if (!pwdOk(u, r.get("oldPwd"))) throw new Refused("原密码错误");
                setPwd(u, r.need("newPwd", "新密码不能为空"));
                save();
                return view(u, USER_FIELDS);
            }
            case "/api/task/user/logoff1": {
                JSONObject u = user(r.get("userId"));
                db.getJSONArray("users").remove(u);
                save();
                File own = new File(dir, "files/" + u.getInteger("userId"));
                File[] files = own.listFiles();
                for (File f : files == null ? new File[0] : files) f.delete();
                own.delete();
                return null;
            }
            case "/api/task/user/logoffdevice": {
                JSONObject u = user(r.get("userId"));
                u.remove("imei");
                save();
                return view(u, USER_FIELDS);
            }
            case "/api/task/user/binddevice": {
                JSONObject u = user(r.get("userId"));
                u.put("imei", r.need("imei", "设备号不能为空"));
                save();
                return view(u, USER_FIELDS);
            }
            case "/api/task/user/loginByWx": {
                String unionid = r.need("unionid", "微信授权失败");
                JSONObject u = find("users", "unionid", unionid);
                if (u == null) {
                    u = newUser("wx_" + unionid, 1);
                    u.put("unionid", unionid);
                    u.put("nickName", r.get("nickname"));
                    u.put("avatar", r.get("headimgurl"));
                }
                u.put("openid", r.get("openid"));
                save();
                return view(u, USER_FIELDS);
            }
            case "/api/task/user/getUserPayInfo":
                return view(user(r.get("uid")), "vipType", "vipEndTime", "vipName", "totalSpace", "usedSpace");
            case "/api/task/user/getVipInfo":
                user(r.get("uid"));
                return null;
            case "/api/task/order/add/v1": {
                JSONObject o = JSON.parseObject(new String(r.body, UTF_8));
                if (o == null || o.get("price") == null) throw new Refused("订单信息不完整");
                user(o.getString("uid"));
                JSONObject order = new JSONObject(true);
                order.putAll(o);
                order.put("orderId", nextId("lastOrderId"));
                order.put("status", "unpaid");
                order.put("createTime", now());
                db.getJSONArray("orders").add(order);
                save();
                return order.getInteger("orderId");
            }
            case "/api/task/order/wxpre":
                return wxpre(r);
            default:
                throw new Refused(404, "接口不存在");
        }
    }

    private Object upload(Req r) throws IOException {
        JSONObject u = user(r.get("uid"));
        if (r.file == null) throw new Refused("没有收到文件");
        String name = r.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String filePath = u.getInteger("userId") + "/" + System.currentTimeMillis() + "_" + name;
        File f = new File(dir, "files/" + filePath);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), r.file);
        String type = URLConnection.guessContentTypeFromName(name);
        JSONObject d = new JSONObject(true);
        d.put("filePath", filePath);
        d.put("byteSize", r.file.length);
        d.put("uploadType", type != null && type.startsWith("image/") ? 1 : 2);
        return d;
    }

    private Object wxpre(Req r) throws IOException {
        String id = r.need("orderId", "订单号不能为空");
        JSONObject order = id.matches("task_\\d{1,9}") ? find("orders", "orderId", Integer.valueOf(id.substring(5))) : null;
        if (order == null) throw new Refused("订单不存在");
        if (!String.valueOf((int) order.getDoubleValue("price")).equals(r.get("price"))) {
            throw new Refused("订单金额不一致");
        }
        Properties p = settings();
        JSONObject d = new JSONObject(true);
        d.put("appid", p.getProperty("wxAppid"));
        d.put("mch_id", p.getProperty("wxMchId"));
        d.put("prepay_id", "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + hex(8));
        d.put("nonce_str", hex(16));
        order.put("body", r.get("body"));
        order.put("prepayId", d.get("prepay_id"));
        save();
        return d;
    }

    private JSONObject user(String userId) {
        JSONObject u = userId != null && userId.matches("\\d{1,9}") ? find("users", "userId", Integer.valueOf(userId)) : null;
        if (u == null) throw new Refused("用户不存在");
        return u;
    }

    private JSONObject newUser(String userName, int registerType) {
        JSONObject u = new JSONObject(true);
        u.put("userId", nextId("lastUserId"));
        u.put("userName", userName);
        u.put("vipType", 0);
        u.put("registerType", registerType);
        u.put("totalSpace", 0f);
        u.put("usedSpace", 0f);
        u.put("createTime", now());
        db.getJSONArray("users").add(u);
        return u;
    }

    private JSONObject find(String list, String field, Object value) {
        for (Object o : db.getJSONArray(list)) {
            if (value != null && value.equals(((JSONObject) o).get(field))) return (JSONObject) o;
        }
        return null;
    }

    private int nextId(String key) {
        int id = db.getIntValue(key) + 1;
        db.put(key, id);
        return id;
    }

    private void save() throws IOException {
        File tmp = new File(dir, "store.json.tmp");
        Files.writeString(tmp.toPath(), JSON.toJSONString(db, SerializerFeature.PrettyFormat), UTF_8);
        Files.move(tmp.toPath(), new File(dir, "store.json").toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private Properties settings() throws IOException {
        Properties p = new Properties();
        for (File f : new File[]{DEFAULT_SETTINGS, new File(dir, "server.properties")}) {
            if (f.isFile()) {
                try (Reader in = Files.newBufferedReader(f.toPath(), UTF_8)) {
                    p.load(in);
                }
            }
        }
        return p;
    }

    private void serveFile(HttpExchange ex, String rel) throws IOException {
        File root = new File(dir, "files").getCanonicalFile();
        File f = new File(root, rel).getCanonicalFile();
        if (!f.toPath().startsWith(root.toPath()) || !f.isFile()) {
            send(ex, 404, "text/plain;charset=utf-8", "not found".getBytes(UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(f.getName());
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
    }

    private static void setPwd(JSONObject u, String pwd) {
        String salt = hex(16);
        u.put("salt", salt);
        u.put("pwd", sha256(salt + pwd));
    }

    private static boolean pwdOk(JSONObject u, String pwd) {
        return pwd != null && u.getString("pwd") != null && u.getString("pwd").equals(sha256(u.getString("salt") + pwd));
    }

    private static String sha256(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    private static JSONObject view(JSONObject u, String... fields) {
        JSONObject v = new JSONObject(true);
        for (String f : fields) v.put(f, u.get(f));
        return v;
    }

    private static byte[] envelope(int code, String msg, Object data) {
        JSONObject e = new JSONObject(true);
        e.put("code", code);
        e.put("msg", msg);
        e.put("data", data);
        return JSON.toJSONString(e, SerializerFeature.WriteMapNullValue).getBytes(UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    /** The params of a request: query, form-encoded or multipart (text parts; one file part). */
    static class Req {
        private static final Pattern ATTR = Pattern.compile("[; ](name|filename)=\"([^\"]*)\"");
        final Map<String, String> params = new HashMap<>();
        final byte[] body;
        String fileName;
        byte[] file;

        Req(HttpExchange ex) throws IOException {
            body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            form(ex.getRequestURI().getRawQuery());
            if (type.startsWith("application/x-www-form-urlencoded")) form(new String(body, ISO_8859_1));
            if (type.startsWith("multipart/form-data")) multipart(type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
        }

        String get(String key) {
            String v = params.get(key);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        String need(String key, String refusal) {
            String v = get(key);
            if (v == null) throw new Refused(refusal);
            return v;
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                params.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), UTF_8),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), UTF_8));
            }
        }

        private void multipart(String boundary) {
            byte[] b = new byte[body.length + 2];
            b[0] = '\r';
            b[1] = '\n';
            System.arraycopy(body, 0, b, 2, body.length);
            byte[] delim = ("\r\n--" + boundary).getBytes(ISO_8859_1);
            int pos = indexOf(b, delim, 0);
            while (pos >= 0 && pos + delim.length + 2 <= b.length && b[pos + delim.length] != '-') {
                int head = pos + delim.length + 2;
                int data = indexOf(b, "\r\n\r\n".getBytes(ISO_8859_1), head) + 4;
                int next = indexOf(b, delim, data);
                if (data < 4 || next < 0) throw new Refused("请求格式错误");
                String name = null, fn = null;
                Matcher m = ATTR.matcher(new String(b, head, data - head, UTF_8));
                while (m.find()) {
                    if (m.group(1).equals("name")) name = m.group(2);
                    else fn = m.group(2);
                }
                if (fn != null) {
                    fileName = fn;
                    file = Arrays.copyOfRange(b, data, next);
                } else if (name != null) {
                    params.put(name, new String(b, data, next - data, UTF_8));
                }
                pos = next;
            }
        }

        private static int indexOf(byte[] b, byte[] what, int from) {
            outer:
            for (int i = from; i <= b.length - what.length; i++) {
                for (int j = 0; j < what.length; j++) {
                    if (b[i + j] != what[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }
}
