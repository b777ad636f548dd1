/*
 * Stand-in for the academy's HTTP JSON API (not available here): a small working server written
 * from what the app sends and reads. It keeps real state in memory (users, registrations, cart,
 * payments, notifications, quiz attempts, progress, ratings, CV records) and computes every reply
 * from that state and the request. Seed data (courses, questions, news, classes, update notices,
 * one registered user) is read from seed.json beside this class.
 *
 * Paths live under <base>apimobile/v2/; generated files under <base>files/ (PNG images, PDF
 * modules, files/upload/test.ppt) and <base>apimobile/v2/sertifikat/download (a PDF certificate).
 * Requests: GET query and POST application/x-www-form-urlencoded; the "_" cache buster is ignored.
 * Headers token / Authorization / ui_id are accepted but not required; users are found by the
 * participant id parameters (qp_id, participant_id, atp_qp_id), by atp_id, or by peg_id (CV).
 *
 * Course states (atp_status): "confirm" = saved, unpaid (in the cart); "pending" = in a payment
 * (save_payment, or upload_transfer with a transfer file awaiting check); "complete" = paid.
 * There is no billing server here: a payment settles only through the Java test hook
 * markPaid(participantId, courseId) (courses priced 0 are paid when saved). registerUser(...) is a
 * second hook that adds a participant as auth/register_user does; pushToken(phone) tells the token
 * last reported for a phone.
 */
package lms.example;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ApiServer {
    static final int PAGE = 10;
    static final Set<String> POSTS = new HashSet<>(Arrays.asList("auth/check_user", "auth/register_user",
            "module/save_course", "module/save_payment", "module/remove_payment", "module/upload_transfer",
            "module/update_transfer_file", "module/save_rating", "quiz/endquiz", "shucada/update_pegawai",
            "shucada/update_address", "shucada/update_partner", "shucada/update_child", "shucada/update_ayah",
            "shucada/update_ibu", "shucada/mertua_update_ayah", "shucada/mertua_update_ibu", "shucada/update_language"));
    /** CV record kinds: prefix, list path, list key, detail path, remove path, update path, fields. */
    static final String[][] CV = {
            {"p_ps", "partner", "data_profile", "partner_detail", "remove_partner", "update_partner",
                    "nama,tmpt_lahir,tgl_lahir,tgl_meninggal,jns_kelamin,agama,pekerjaan,alamat"},
            {"p_ank", "child", "data_profile", "child_detail", "remove_child", "update_child",
                    "nama,tempat_lahir,tgl_lahir,jns_kelamin,agama,pendidikan,ps_id"},
            {"p_ay", "parent", "data_ayah", "ayah_detail", "remove_ayah", "update_ayah",
                    "nama,tmpt_lahir,tgl_lahir,tgl_meninggal,pekerjaan,alamat"},
            {"p_ibu", "parent", "data_ibu", "ibu_detail", "remove_ibu", "update_ibu",
                    "nama,tmpt_lahir,tgl_lahir,tgl_meninggal,pekerjaan,alamat"},
            {"p_may", "inlaw", "data_ayah", "mertua_ayah_detail", "remove_mertua_ayah", "mertua_update_ayah",
                    "nama,tmpt_lahir,tgl_lahir,tgl_meninggal,pekerjaan,alamat,ps_id"},
            {"p_mib", "inlaw", "data_ibu", "mertua_ibu_detail", "remove_mertua_ibu", "mertua_update_ibu",
                    "nama,tmpt_lahir,tgl_lahir,tgl_meninggal,pekerjaan,alamat,ps_id"},
            {"p_bhs", "language", "data_profile", "language_detail", "remove_language", "update_language", "bahasa"},
            {"p_al", "address", "data_profile", "", "", "update_address", "jalan,kelurahan,kecamatan,kabupaten,provinsi"}};
    static final String PEG_FIELDS = "peg_nama,peg_nipp,peg_tmpt_lahir,peg_tgl_lahir,peg_jns_kelamin,peg_agama,"
            + "peg_hp,peg_email,peg_gol_darah,peg_berat,peg_tinggi";

    static class User { String id, uiId, pegId, phone, name, email, nipp, pushToken, token; long exp; }
    static class Atp { String id, atId, qpId, status, trxId, created; }
    static class Trx { String id, qpId, kind, file, created; List<String> atps = new ArrayList<>(); long price; }
    static class Attempt {
        String id, qpId, atpId, atId, type, name, start, end, validEnd;
        List<String[]> items = new ArrayList<>(); // {qpq_id, qq_id, "a,b,c,d" option order}
        Integer point;
    }
    static class Notif { String id, qpId, title, content, read, on; }

    private final HttpServer http;
    private final ExecutorService pool;
    private final int passMark;
    private final Map<String, JSONObject> courses = new LinkedHashMap<>(), questions = new HashMap<>(),
            classes = new LinkedHashMap<>();
    private final List<JSONObject> news = new ArrayList<>(), updates = new ArrayList<>();
    private final List<String> quizBank = new ArrayList<>();
    private final Map<String, User> usersByPhone = new HashMap<>(), users = new HashMap<>();
    private final Map<String, Atp> atps = new LinkedHashMap<>();
    private final Map<String, Trx> trxs = new LinkedHashMap<>();
    private final Map<String, Attempt> attempts = new LinkedHashMap<>();
    private final Map<String, Notif> notifs = new LinkedHashMap<>();
    private final Map<String, Map<String, Integer>> progress = new HashMap<>(); // atp_id -> atm_id -> %
    private final Map<String, Map<String, JSONObject>> ratings = new HashMap<>(); // at_id -> qp_id -> review
    private final Map<String, JSONObject> pegawai = new HashMap<>();
    private final Map<String, Map<String, JSONObject>> cv = new HashMap<>(); // prefix -> id -> record
    private int seq = 1000;

    private ApiServer(int port) throws Exception {
        JSONObject seed;
        try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
            seed = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
        passMark = seed.optInt("pass_mark", 50);
        for (JSONObject c : objects(seed.optJSONArray("courses"))) courses.put(c.optString("at_id"), c);
        for (JSONObject q : objects(seed.optJSONArray("questions"))) questions.put(q.optString("qq_id"), q);
        for (JSONObject c : objects(seed.optJSONArray("classes"))) classes.put(c.optString("ac_id"), c);
        news.addAll(objects(seed.optJSONArray("news")));
        updates.addAll(objects(seed.optJSONArray("updates")));
        JSONArray bank = seed.optJSONArray("quiz_bank");
        for (int i = 0; i < bank.length(); i++) quizBank.add(bank.optString(i));
        for (String[] k : CV) cv.put(k[0], new LinkedHashMap<>());
        for (JSONObject u : objects(seed.optJSONArray("users"))) {
            User user = addUser(u.optString("phone"), u.optString("name"), u.optString("email"));
            JSONObject peg = pegawai.get(user.pegId);
            JSONObject given = u.optJSONObject("pegawai");
            if (given != null) for (String k : keys(given)) peg.put(k, given.opt(k));
            user.nipp = peg.optString("peg_nipp", user.nipp);
            JSONObject recs = u.optJSONObject("cv");
            if (recs != null) for (String prefix : keys(recs)) { // stored as the app's update form would store them
                for (JSONObject r : objects(recs.optJSONArray(prefix))) {
                    JSONArray data = new JSONArray().put(new JSONObject().put("field", prefix + "_peg_id").put("value", user.pegId))
                            .put(new JSONObject().put("field", prefix + "_validate").put("value", r.has(prefix + "_validate_on") ? "n" : "y"));
                    for (String k : keys(r)) {
                        Object v = r.get(k);
                        if (k.endsWith("_ps_id")) for (JSONObject ps : cv.get("p_ps").values()) // the seed names the partner
                            if (ps.optString("p_ps_nama").equals(v) && ps.optString("p_ps_peg_id").equals(user.pegId)) v = ps.optString("p_ps_id");
                        data.put(new JSONObject().put("field", k).put("value", v));
                    }
                    Map<String, String> form = new HashMap<>();
                    form.put("peg_data", data.toString());
                    for (String[] kind : CV) if (kind[0].equals(prefix)) cvUpdate(kind, form);
                }
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(port);
            s.http.start();
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("API stand-in could not start", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] a) throws Exception {
        ApiServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
        System.out.println("API stand-in at " + s.baseUrl() + "apimobile/v2/");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- test hooks (Java only)

    /** Registers a participant as auth/register_user does; returns its participant_id ("" if the phone exists). */
    public synchronized String registerUser(String phone, String name, String email) {
        if (usersByPhone.containsKey(digits(phone))) return "";
        try {
            return addUser(phone, name, email).id;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The push token last reported (auth/update_token) for the participant with that phone, or null. */
    public synchronized String pushToken(String phone) {
        User u = usersByPhone.get(digits(phone));
        return u == null ? null : u.pushToken;
    }

    /** Settles a course as paid for a participant (saving it first if needed); returns the atp_id or "". */
    public synchronized String markPaid(String participantId, String courseId) {
        if (!users.containsKey(participantId) || !courses.containsKey(courseId)) return "";
        Atp a = atpFor(participantId, courseId);
        if (a == null) a = newAtp(participantId, courseId);
        a.status = "complete";
        notify(participantId, "Payment confirmed", "Your payment for " + courses.get(courseId).optString("at_subject")
                + " is confirmed. You can start the course now.");
        return a.id;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            if ("POST".equals(ex.getRequestMethod())) parse(new String(body, StandardCharsets.UTF_8), p);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + http.getAddress().getPort() : host) + "/";
            if (path.startsWith("/files/")) {
                byte[] file;
                synchronized (this) { file = file(path.substring(7)); }
                if (file == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, path.endsWith(".png") || path.endsWith(".jpg") ? "image/png"
                        : path.endsWith(".ppt") ? "application/vnd.ms-powerpoint" : "application/pdf", file);
                return;
            }
            String api = path.startsWith("/apimobile/v2/") ? path.substring(14) : path.substring(1);
            if (POSTS.contains(api) != "POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object r;
            synchronized (this) { r = route(api, p, base); }
            if (r == null) send(ex, 404, "application/json", "{\"status\":\"error\",\"message\":\"unknown path\"}".getBytes(StandardCharsets.UTF_8));
            else if (r instanceof byte[]) send(ex, 200, "application/pdf", (byte[]) r);
            else send(ex, 200, r instanceof String ? "text/plain; charset=utf-8" : "application/json; charset=utf-8",
                    r.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            try {
                send(ex, 500, "text/plain", ("error: " + e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
        return o.toByteArray();
    }

    // ---------------------------------------------------------------- routes

    private Object route(String api, Map<String, String> p, String base) throws Exception {
        if (api.startsWith("shucada/")) return shucada(api.substring(8), p);
        switch (api) {
            case "auth/check_user": return checkUser(p);
            case "auth/register_user": {
                String phone = s(p, "phone"), name = s(p, "name"), email = s(p, "email");
                if (digits(phone).isEmpty() || name.isEmpty() || email.isEmpty())
                    return status("failed", "phone, name and email are required");
                if (usersByPhone.containsKey(digits(phone))) return status("failed", "phone number already registered");
                User u = addUser(phone, name, email);
                return status("sukses", "register sukses").put("participant_id", u.id);
            }
            case "auth/update_token": {
                User u = users.get(s(p, "qp_id"));
                if (u == null || s(p, "token").isEmpty()) return status("failed", "unknown participant or empty token");
                u.pushToken = s(p, "token");
                return status("success", "token saved");
            }
            case "module/total_notification": {
                String qp = s(p, "qp_id");
                return new JSONObject().put("total_update", unread(qp)).put("total_transaction", openTransactions(qp));
            }
            case "module/home": return home(base);
            case "module/course": return courseList(p, base);
            case "module/course_detail": {
                JSONObject c = courses.get(s(p, "id"));
                JSONArray mods = new JSONArray();
                if (c != null) for (JSONObject m : objects(c.optJSONArray("modules")))
                    mods.put(new JSONObject().put("atm_id", m.optString("atm_id")).put("atm_subject", m.optString("atm_subject"))
                            .put("atm_description", m.optString("atm_description")).put("atm_type", m.optString("atm_type")));
                return new JSONObject().put("list", c == null ? new JSONArray() : new JSONArray().put(summary(c, base, true)))
                        .put("list_schedule", c == null ? new JSONArray() : c.optJSONArray("schedule")).put("list_module", mods);
            }
            case "module/save_course": return saveCourse(p);
            case "module/my_cart": {
                JSONArray list = new JSONArray();
                for (Atp a : atpsOf(s(p, "qp_id"))) if (inCart(a)) list.put(atpRow(a, base));
                return new JSONObject().put("list", list);
            }
            case "module/remove_mycourse": {
                Atp a = atps.get(s(p, "atp_id"));
                if (a == null || "complete".equals(a.status)) return status("failed", "course can not be removed");
                detach(a);
                atps.remove(a.id);
                return status("success", "course removed");
            }
            case "module/save_payment": case "module/upload_transfer": return savePayment(api, p);
            case "module/remove_payment": {
                Trx t = trxs.get(s(p, "transaction_id"));
                if (t == null || !t.qpId.equals(s(p, "participant_id"))) return status("failed", "unknown transaction");
                for (String id : t.atps) {
                    Atp a = atps.get(id);
                    if (a != null && t.id.equals(a.trxId) && "pending".equals(a.status)) { a.status = "confirm"; a.trxId = null; }
                }
                trxs.remove(t.id);
                return status("success", "payment removed");
            }
            case "module/update_transfer_file": {
                Trx t = trxs.get(s(p, "transaction_id"));
                if (t == null || s(p, "path").isEmpty()) return "save file failed";
                t.file = s(p, "path");
                t.kind = "transfer";
                notify(t.qpId, "Transfer receipt updated", "Your new transfer receipt for transaction " + t.id
                        + " is waiting for confirmation.");
                return "save file success";
            }
            case "module/mycourse": return myCourse(p, base);
            case "module/my_course_detail": return myCourseDetail(p, base);
            case "module/save_progress": {
                Atp a = atps.get(s(p, "atppr_atp_id"));
                String atm = s(p, "atppr_atm_id");
                int v;
                try { v = Math.max(0, Math.min(100, Integer.parseInt(s(p, "atppr_progress")))); } catch (Exception e) { v = -1; }
                if (a == null || !"complete".equals(a.status) || module(a.atId, atm) == null || v < 0)
                    return status("failed", "progress not saved");
                progress.computeIfAbsent(a.id, k -> new HashMap<>()).merge(atm, v, Math::max);
                return status("success", "progress saved");
            }
            case "module/save_rating": {
                Atp a = atps.get(s(p, "atr_atp_id"));
                int point;
                try { point = Integer.parseInt(s(p, "atr_point")); } catch (Exception e) { point = 0; }
                if (a == null || !a.atId.equals(s(p, "atr_at_id")) || point < 1 || point > 5) return "Review failed";
                ratings.computeIfAbsent(a.atId, k -> new LinkedHashMap<>()).put(a.qpId, new JSONObject()
                        .put("atr_point", point).put("atr_remark", s(p, "atr_remark")).put("atr_ats_id", s(p, "atr_ats_id")));
                return "Review saved, thank you!";
            }
            case "module/career_list": {
                JSONObject ac = classes.get(s(p, "ac_id"));
                JSONArray list = new JSONArray();
                if (ac != null) for (int i = 0; i < ac.optJSONArray("courses").length(); i++) {
                    String at = ac.optJSONArray("courses").optString(i);
                    Atp a = atpFor(s(p, "qp_id"), at);
                    list.put(new JSONObject().put("at_id", at).put("at_subject", courses.get(at).optString("at_subject"))
                            .put("point", nz(a == null || postPoint(a) == null ? null : String.valueOf(postPoint(a)))).put("is_pass", a != null && finished(a) ? "y" : "n"));
                }
                return new JSONObject().put("ac_title", ac == null ? "" : ac.optString("ac_title")).put("list", list);
            }
            case "sertifikat/download": return certificate(s(p, "ac_id"), s(p, "qp_id"));
            case "module/my_notification": return myNotification(p, base);
            case "module/read_notification": {
                Notif n = notifs.get(s(p, "qpn_id"));
                if (n == null) return status("failed", "unknown notification");
                n.read = "y";
                return status("success", "notification read");
            }
            case "module/remove_notification": {
                return notifs.remove(s(p, "qpn_id")) == null ? status("failed", "unknown notification")
                        : status("success", "notification removed");
            }
            case "quiz/startquiz": return startQuiz(p);
            case "quiz/question_list": {
                Attempt t = attempts.get(s(p, "qpq_qp_id"));
                JSONArray quiz = new JSONArray();
                if (t != null) for (String[] it : t.items) {
                    JSONObject q = questions.get(it[1]);
                    String[] order = it[2].split(",");
                    JSONObject row = new JSONObject().put("qpq_id", it[0]).put("qq_question", q.optString("qq_question"));
                    for (int i = 1; i <= 4; i++)
                        row.put("qq_option" + i, q.optString("qq_option" + i)).put("qpq_option" + i, order[i - 1]);
                    quiz.put(row.put("qpq_correct", q.optString("qq_answer")));
                }
                return new JSONObject().put("qpp_id", s(p, "qpq_qp_id")).put("quiz", quiz);
            }
            case "quiz/endquiz": return endQuiz(p);
            case "quiz/myquiz": {
                List<JSONObject> rows = new ArrayList<>();
                String q = s(p, "search").toLowerCase();
                for (Attempt t : attempts.values())
                    if (t.qpId.equals(s(p, "qp_id")) && t.name.toLowerCase().contains(q)) rows.add(0, attemptRow(t));
                return new JSONObject().put("offset", String.valueOf(offset(p))).put("quiz", page(rows, offset(p)));
            }
            case "news/news_list": {
                String type = s(p, "type").isEmpty() ? "news" : s(p, "type"), q = s(p, "search").toLowerCase();
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject n : news) {
                    if (!type.equals(n.optString("type")) || !(n.optString("news_title") + " " + n.optString("news_category")
                            + " " + n.optString("news_desc")).toLowerCase().contains(q)) continue;
                    JSONObject row = new JSONObject(n.toString());
                    row.remove("type");
                    row.put("news_image", base + "files/images/news_" + n.optString("news_id") + ".png");
                    rows.add(row);
                }
                rows.sort((x, y) -> y.optString("news_update_on").compareTo(x.optString("news_update_on")));
                return new JSONObject().put("offset", String.valueOf(offset(p))).put("list_news", page(rows, offset(p)));
            }
            default: return null;
        }
    }

    private Object checkUser(Map<String, String> p) throws Exception {
        String phone = s(p, "phone");
        if (digits(phone).isEmpty()) return "error, user not found!";
        User u = usersByPhone.get(digits(phone));
        JSONObject user = new JSONObject(), peg = new JSONObject();
        if (u == null) {
            for (String k : new String[]{"participant_id", "ui_id", "ui_nama", "ui_email", "ui_nipp"}) user.put(k, "");
            user.put("ui_hp", "+" + digits(phone));
            for (String k : new String[]{"peg_id", "ui_nama", "ui_nipp", "ui_email"}) peg.put(k, "");
            return new JSONObject().put("data_user", user).put("data_pegawai", peg).put("token", "").put("exp", "");
        }
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.exp = System.currentTimeMillis() / 1000 + 86400;
        user.put("participant_id", u.id).put("ui_id", u.uiId).put("ui_nama", u.name).put("ui_email", u.email)
                .put("ui_nipp", u.nipp).put("ui_hp", u.phone);
        JSONObject pr = pegawai.get(u.pegId);
        peg.put("peg_id", u.pegId).put("peg_nama", pr.opt("peg_nama")).put("peg_nipp", pr.opt("peg_nipp"))
                .put("ui_nama", u.name).put("ui_nipp", u.nipp).put("ui_email", u.email);
        return new JSONObject().put("data_user", user).put("data_pegawai", peg).put("token", u.token)
                .put("exp", String.valueOf(u.exp));
    }

    private JSONObject home(String base) throws Exception {
        List<JSONObject> all = new ArrayList<>(courses.values());
        List<JSONObject> newest = new ArrayList<>(all), popular = new ArrayList<>(all), upcoming = new ArrayList<>(), top = new ArrayList<>();
        newest.sort((a, b) -> b.optString("at_created").compareTo(a.optString("at_created")));
        Map<String, Integer> regs = new HashMap<>();
        for (Atp a : atps.values()) regs.merge(a.atId, 1, Integer::sum);
        popular.sort((a, b) -> regs.getOrDefault(b.optString("at_id"), 0) * 1000 + rating(b.optString("at_id"))[0]
                - regs.getOrDefault(a.optString("at_id"), 0) * 1000 - rating(a.optString("at_id"))[0]);
        String now = now();
        for (JSONObject c : all) if (!nextStart(c, now).isEmpty()) upcoming.add(c);
        upcoming.sort(Comparator.comparing(c -> nextStart(c, now)));
        for (JSONObject c : all) if (rating(c.optString("at_id"))[0] > 0) top.add(c);
        top.sort(Comparator.comparingDouble(c -> -average(c.optString("at_id"))));
        JSONObject r = new JSONObject();
        String[] names = {"new_module", "popular", "upcoming", "top_rate"};
        List<List<JSONObject>> lists = Arrays.asList(newest, popular, upcoming, top);
        for (int i = 0; i < 4; i++) {
            JSONArray arr = new JSONArray();
            for (JSONObject c : lists.get(i).subList(0, Math.min(6, lists.get(i).size()))) arr.put(summary(c, base, false));
            r.put(names[i], arr);
        }
        return r;
    }

    private JSONObject courseList(Map<String, String> p, String base) throws Exception {
        String type = s(p, "type"), q = s(p, "search").toLowerCase();
        if (type.equals("clasroom")) type = "classroom";
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : courses.values())
            if ((type.isEmpty() || type.equals(c.optString("at_type")))
                    && (c.optString("at_subject") + " " + c.optString("at_category")).toLowerCase().contains(q))
                rows.add(0, summary(c, base, false));
        return new JSONObject().put("offset", String.valueOf(offset(p))).put("list", page(rows, offset(p)));
    }

    private Object saveCourse(Map<String, String> p) throws Exception {
        String qp = s(p, "atp_qp_id"), at = s(p, "atp_at_id");
        JSONObject c = courses.get(at);
        if (!users.containsKey(qp) || c == null) return status("failed", "unknown participant or course");
        Atp a = atpFor(qp, at);
        if (a != null) return status("exist", "course already saved").put("atp_id", a.id).put("atp_status", a.status);
        a = newAtp(qp, at);
        if (c.optLong("at_price") == 0) {
            a.status = "complete";
            notify(qp, "Course joined", c.optString("at_subject") + " is free and has been added to My Course.");
        } else {
            notify(qp, "Course added to cart", c.optString("at_subject")
                    + " is in your cart. Complete the payment to start learning.");
        }
        return status("success", "course saved").put("atp_id", a.id).put("atp_status", a.status);
    }

    /** module/save_payment (Midtrans order) and module/upload_transfer (bank transfer with receipt). */
    private Object savePayment(String api, Map<String, String> p) throws Exception {
        boolean transfer = api.endsWith("upload_transfer");
        String qp = s(p, "participant_id"), id = s(p, "transaction_id");
        String fail = transfer ? "save file failed" : null;
        List<Atp> chosen = new ArrayList<>();
        try {
            JSONArray items = new JSONArray(s(p, transfer ? "items" : "product_json"));
            for (int i = 0; i < items.length(); i++) {
                JSONObject it = items.getJSONObject(i);
                Atp a = atps.get(it.optString("atp_id"));
                if ("1".equals(it.optString("selected")) && a != null && a.qpId.equals(qp) && inCart(a))
                    chosen.add(a);
            }
        } catch (Exception ignored) { }
        if (chosen.isEmpty() || id.isEmpty() || trxs.containsKey(id) || (transfer && s(p, "path").isEmpty()))
            return fail != null ? fail : status("failed", "nothing to pay");
        Trx t = new Trx();
        t.id = id;
        t.qpId = qp;
        t.kind = transfer ? "transfer" : "online";
        t.file = transfer ? s(p, "path") : null;
        t.created = now();
        StringBuilder names = new StringBuilder();
        for (Atp a : chosen) {
            detach(a);
            a.status = "pending";
            a.trxId = id;
            t.atps.add(a.id);
            t.price += courses.get(a.atId).optLong("at_price");
            names.append(names.length() > 0 ? ", " : "").append(courses.get(a.atId).optString("at_subject"));
        }
        trxs.put(id, t);
        if (transfer) {
            notify(qp, "Transfer uploaded", "Your transfer receipt for " + names + " is waiting for confirmation.");
            return "save file success";
        }
        notify(qp, "Payment started", "Payment " + id + " for " + names + " is waiting for settlement.");
        return status("success", "payment saved").put("transaction_id", id).put("product_price", String.valueOf(t.price));
    }

    private JSONObject myCourse(Map<String, String> p, String base) throws Exception {
        String status = s(p, "status"), q = s(p, "search").toLowerCase();
        int all = 0, pending = 0, running = 0, done = 0;
        List<JSONObject> rows = new ArrayList<>();
        for (Atp a : atpsOf(s(p, "qp_id"))) {
            boolean paid = "complete".equals(a.status), fin = paid && finished(a);
            all++;
            if (!paid) pending++; else if (fin) done++; else running++;
            boolean match = status.equals("pending") ? !paid : status.equals("paid") ? paid && !fin
                    : status.equals("complete") ? fin : true;
            if (match && courses.get(a.atId).optString("at_subject").toLowerCase().contains(q)) rows.add(0, atpRow(a, base));
        }
        return new JSONObject().put("offset", String.valueOf(offset(p))).put("list", page(rows, offset(p)))
                .put("all_course", String.valueOf(all)).put("pending_course", String.valueOf(pending))
                .put("progress_course", String.valueOf(running)).put("complete_course", String.valueOf(done));
    }

    private JSONObject myCourseDetail(Map<String, String> p, String base) throws Exception {
        Atp a = atps.get(s(p, "atp_id"));
        JSONObject c = courses.get(s(p, "id"));
        JSONObject r = new JSONObject().put("list", new JSONArray()).put("list_schedule", new JSONArray())
                .put("pre_quiz", new JSONArray()).put("list_module", new JSONArray()).put("post_quiz", new JSONArray());
        if (a == null || c == null || !a.atId.equals(c.optString("at_id")) || !a.qpId.equals(s(p, "qp_id"))) return r;
        JSONObject review = ratings.getOrDefault(a.atId, Collections.emptyMap()).get(a.qpId);
        r.put("list", new JSONArray().put(summary(c, base, true).put("atp_id", a.id).put("atp_status", a.status)
                .put("my_review", review == null ? JSONObject.NULL : review.opt("atr_point"))));
        r.put("list_schedule", c.optJSONArray("schedule"));
        if (!"complete".equals(a.status)) return r; // modules and tests open once paid
        JSONArray mods = new JSONArray();
        Map<String, Integer> done = progress.getOrDefault(a.id, Collections.emptyMap());
        for (JSONObject m : objects(c.optJSONArray("modules"))) {
            Integer v = done.get(m.optString("atm_id"));
            mods.put(new JSONObject(m.toString()).put("atm_url", moduleUrl(m, base)).put("progress", v == null ? JSONObject.NULL : String.valueOf(v)));
        }
        r.put("list_module", mods);
        for (String type : new String[]{"pre", "post"}) {
            JSONArray arr = new JSONArray();
            for (Attempt t : attempts.values()) if (a.id.equals(t.atpId) && type.equals(t.type)) arr.put(attemptRow(t));
            r.put(type + "_quiz", arr);
        }
        return r;
    }

    private Object startQuiz(Map<String, String> p) throws Exception {
        String qp = s(p, "qp_id");
        if (!users.containsKey(qp)) return status("failed", "unknown participant");
        Attempt t = new Attempt();
        List<String> ids = new ArrayList<>();
        if (!s(p, "atp_id").isEmpty()) {
            Atp a = atps.get(s(p, "atp_id"));
            String type = s(p, "qpp_type");
            if (a == null || !a.qpId.equals(qp) || !"complete".equals(a.status) || !(type.equals("pre") || type.equals("post")))
                return status("failed", "test not available");
            JSONObject c = courses.get(a.atId);
            JSONArray qs = c.optJSONArray(type + "_test");
            for (int i = 0; qs != null && i < qs.length(); i++) ids.add(qs.optString(i));
            t.atpId = a.id;
            t.atId = a.atId;
            t.type = type;
            t.name = c.optString("at_subject") + (type.equals("pre") ? " : Pre Test" : " : Post Test");
        } else {
            int done = 0;
            for (Attempt x : attempts.values()) if (x.qpId.equals(qp) && "quiz".equals(x.type)) done++;
            for (int i = 0; i < Math.min(5, quizBank.size()); i++) ids.add(quizBank.get((done * 5 + i) % quizBank.size()));
            t.type = "quiz";
            t.name = "Daily Quiz";
        }
        if (ids.isEmpty()) return status("failed", "test not available");
        t.id = next();
        t.qpId = qp;
        t.start = now();
        t.validEnd = fmt(System.currentTimeMillis() + 86400000L);
        for (int i = 0; i < ids.size(); i++) {
            int r = (i + Integer.parseInt(t.id)) % 4;
            t.items.add(new String[]{next(), ids.get(i), (r + 1) + "," + ((r + 1) % 4 + 1) + "," + ((r + 2) % 4 + 1) + "," + ((r + 3) % 4 + 1)});
        }
        attempts.put(t.id, t);
        return new JSONObject().put("status", "success").put("quiz_participation", t.id);
    }

    private Object endQuiz(Map<String, String> p) throws Exception {
        Attempt t = attempts.get(s(p, "qpp_id"));
        if (t == null || !t.qpId.equals(s(p, "qp_id")) || t.point != null) return status("failed", "quiz not open");
        Map<String, String> given = new HashMap<>();
        try {
            for (JSONObject j : objects(new JSONArray(s(p, "jawaban")))) given.put(j.optString("qpq_id"), j.optString("jawaban"));
        } catch (Exception ignored) { }
        int right = 0;
        for (String[] it : t.items) if (questions.get(it[1]).optString("qq_answer").equals(given.get(it[0]))) right++;
        t.point = (int) Math.round(100.0 * right / t.items.size());
        t.end = now();
        return new JSONObject().put("status", "success").put("qpp_point", String.valueOf(t.point))
                .put("qpp_pass", t.point > passMark ? "y" : "n").put("correct", right).put("total", t.items.size());
    }

    private JSONObject myNotification(Map<String, String> p, String base) throws Exception {
        String qp = s(p, "qp_id"), q = s(p, "search").toLowerCase(), status = s(p, "status");
        JSONArray trx = new JSONArray();
        List<JSONObject> ups = new ArrayList<>();
        if (s(p, "type").equals("update")) {
            for (Notif n : notifs.values())
                if (n.qpId.equals(qp) && (n.title + " " + n.content).toLowerCase().contains(q))
                    ups.add(0, new JSONObject().put("qpn_id", n.id).put("qpn_qp_id", n.qpId).put("qpn_title", n.title)
                            .put("qpn_content", n.content).put("qpn_type", "update").put("qpn_read", n.read).put("qpn_update_on", n.on));
        } else {
            List<Atp> list = atpsOf(qp);
            Collections.reverse(list);
            for (Atp a : list)
                if ((status.isEmpty() || status.equals(a.status)) && courses.get(a.atId).optString("at_subject").toLowerCase().contains(q))
                    trx.put(atpRow(a, base));
        }
        return new JSONObject().put("offset", String.valueOf(offset(p))).put("list_update", page(ups, offset(p)))
                .put("list_transaction", trx).put("total_update", String.valueOf(unread(qp)))
                .put("total_transaction", String.valueOf(openTransactions(qp)));
    }

    private Object certificate(String acId, String qp) throws Exception {
        JSONObject ac = classes.get(acId);
        User u = users.get(qp);
        if (ac == null || u == null) return null;
        for (int i = 0; i < ac.optJSONArray("courses").length(); i++) {
            Atp a = atpFor(qp, ac.optJSONArray("courses").optString(i));
            if (a == null || !finished(a)) return "certificate not available: not every course of this class is passed";
        }
        return pdf("CERTIFICATE OF COMPLETION", "This certifies that " + u.name, "has completed " + ac.optString("ac_title"),
                "Date: " + now().substring(0, 10));
    }

    // ---------------------------------------------------------------- CV (shucada/*)

    private Object shucada(String op, Map<String, String> p) throws Exception {
        if (op.equals("profile")) {
            JSONObject peg = pegawai.get(s(p, "peg_id"));
            return new JSONObject().put("data_profile", peg == null ? new JSONArray() : new JSONArray().put(new JSONObject(peg.toString())));
        }
        if (op.equals("update_pegawai")) {
            JSONObject peg = pegawai.get(s(p, "peg_id"));
            if (peg == null) return "update failed: unknown employee";
            if (!filled(fields(p), "peg_nama")) return "update failed: name is required";
            for (JSONObject f : fields(p)) {
                String k = f.optString("field");
                if (Arrays.asList(PEG_FIELDS.split(",")).contains(k)) peg.put(k, gender(k, nz(f.opt("value"))));
            }
            return "update data success";
        }
        for (String[] k : CV) {
            if (op.equals(k[1])) { // list: one or two keys (parent / inlaw hold data_ayah + data_ibu)
                JSONObject r = new JSONObject();
                for (String[] k2 : CV) if (k2[1].equals(op)) {
                    JSONArray arr = new JSONArray();
                    for (JSONObject rec : cv.get(k2[0]).values())
                        if (rec.optString(k2[0] + "_peg_id").equals(s(p, "peg_id"))) arr.put(view(k2, rec));
                    r.put(k2[2], arr);
                }
                return r;
            }
            if (op.equals(k[3]) && !k[3].isEmpty()) {
                JSONObject rec = cv.get(k[0]).get(s(p, k[0] + "_id"));
                return new JSONObject().put("data_profile", rec == null ? new JSONArray() : new JSONArray().put(view(k, rec)));
            }
            if (op.equals(k[4]) && !k[4].isEmpty())
                return cv.get(k[0]).remove(s(p, k[0] + "_id")) == null ? "remove data failed" : "remove data success";
            if (op.equals(k[5])) return cvUpdate(k, p);
        }
        return null;
    }

    private Object cvUpdate(String[] k, Map<String, String> p) throws Exception {
        String prefix = k[0];
        List<JSONObject> data = fields(p);
        String id = s(p, prefix + "_id"), peg = s(p, "peg_id");
        for (JSONObject f : data) {
            if (f.optString("field").equals(prefix + "_id") && id.isEmpty()) id = f.optString("value");
            if (f.optString("field").equals(prefix + "_peg_id")) peg = f.optString("value");
        }
        if (!pegawai.containsKey(peg)) return "save failed: unknown employee";
        String first = k[6].split(",")[0]; // the name (language, street) of the record is required
        if (!filled(data, prefix + "_" + first))
            return "save failed: " + (first.equals("nama") ? "name" : first.equals("bahasa") ? "language" : "address") + " is required";
        JSONObject rec;
        boolean add = id.isEmpty();
        if (add) {
            rec = new JSONObject().put(prefix + "_id", next()).put(prefix + "_peg_id", peg);
        } else {
            rec = cv.get(prefix).get(id);
            if (rec == null || !rec.optString(prefix + "_peg_id").equals(peg)) return "save failed: unknown record";
        }
        for (JSONObject f : data) {
            String name = f.optString("field");
            Object v = nz(f.opt("value"));
            if (!name.startsWith(prefix + "_") || name.equals(prefix + "_id") || name.equals(prefix + "_peg_id")) continue;
            if (name.equals(prefix + "_validate")) {
                rec.put(prefix + "_validate_on", "y".equals(v) ? now() : JSONObject.NULL);
                continue;
            }
            rec.put(name, gender(name, v));
        }
        cv.get(prefix).put(rec.optString(prefix + "_id"), rec);
        return add ? "insert data success" : "update data success";
    }

    private JSONObject view(String[] k, JSONObject rec) throws Exception {
        JSONObject v = new JSONObject(rec.toString());
        for (String f : (k[6] + ",validate_on,update_by").split(",")) if (!v.has(k[0] + "_" + f)) v.put(k[0] + "_" + f, JSONObject.NULL);
        if (v.has(k[0] + "_ps_id")) {
            JSONObject ps = cv.get("p_ps").get(v.optString(k[0] + "_ps_id"));
            v.put("p_ps_id", v.opt(k[0] + "_ps_id")).put("p_ps_nama", ps == null ? JSONObject.NULL : ps.opt("p_ps_nama"));
        }
        return v;
    }

    /** The editors post the words shown ("Male"/"Female"); records hold the codes the viewers read ("L"/"P"). */
    private static Object gender(String field, Object v) {
        return !field.endsWith("_jns_kelamin") ? v : "Male".equals(v) ? "L" : "Female".equals(v) ? "P" : v;
    }

    private static boolean filled(List<JSONObject> data, String field) {
        for (JSONObject f : data) if (f.optString("field").equals(field)) return !f.optString("value").trim().isEmpty();
        return false;
    }

    private static List<JSONObject> fields(Map<String, String> p) {
        try {
            return objects(new JSONArray(s(p, "peg_data")));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    // ---------------------------------------------------------------- state helpers

    private User addUser(String phone, String name, String email) throws Exception {
        User u = new User();
        u.id = next();
        u.uiId = next();
        u.pegId = next();
        u.phone = "+" + digits(phone);
        u.name = name;
        u.email = email;
        u.nipp = String.valueOf(19000000 + Integer.parseInt(u.id));
        usersByPhone.put(digits(phone), u);
        users.put(u.id, u);
        JSONObject peg = new JSONObject().put("peg_id", u.pegId);
        for (String f : PEG_FIELDS.split(",")) peg.put(f, JSONObject.NULL);
        peg.put("peg_nama", name).put("peg_nipp", u.nipp).put("peg_hp", u.phone).put("peg_email", email);
        pegawai.put(u.pegId, peg);
        for (JSONObject n : updates) notify(u.id, n.optString("title"), n.optString("content")).on = n.optString("update_on");
        return u;
    }

    private Notif notify(String qp, String title, String content) {
        Notif n = new Notif();
        n.id = next();
        n.qpId = qp;
        n.title = title;
        n.content = content;
        n.read = "n";
        n.on = now();
        notifs.put(n.id, n);
        return n;
    }

    private Atp newAtp(String qp, String at) {
        Atp a = new Atp();
        a.id = next();
        a.qpId = qp;
        a.atId = at;
        a.status = "confirm";
        a.created = now();
        atps.put(a.id, a);
        return a;
    }

    private Atp atpFor(String qp, String at) {
        for (Atp a : atps.values()) if (a.qpId.equals(qp) && a.atId.equals(at)) return a;
        return null;
    }

    private List<Atp> atpsOf(String qp) {
        List<Atp> l = new ArrayList<>();
        for (Atp a : atps.values()) if (a.qpId.equals(qp)) l.add(a);
        return l;
    }

    /** Takes a course out of its earlier unsettled payment (a new payment or a removal replaces it). */
    private void detach(Atp a) {
        Trx t = a.trxId == null ? null : trxs.get(a.trxId);
        if (t != null) {
            t.atps.remove(a.id);
            if (t.atps.isEmpty()) trxs.remove(t.id);
        }
        a.trxId = null;
    }

    private String fileOf(Atp a) {
        Trx t = a.trxId == null ? null : trxs.get(a.trxId);
        return t == null ? null : t.file;
    }

    private boolean inCart(Atp a) {
        return "confirm".equals(a.status) || ("pending".equals(a.status) && fileOf(a) == null);
    }

    private int unread(String qp) {
        int n = 0;
        for (Notif x : notifs.values()) if (x.qpId.equals(qp) && "n".equals(x.read)) n++;
        return n;
    }

    private int openTransactions(String qp) {
        int n = 0;
        for (Atp a : atpsOf(qp)) if (!"complete".equals(a.status)) n++;
        return n;
    }

    private Integer postPoint(Atp a) {
        Integer best = null;
        for (Attempt t : attempts.values())
            if (a.id.equals(t.atpId) && "post".equals(t.type) && t.point != null && (best == null || t.point > best)) best = t.point;
        return best;
    }

    /** Paid, and the post test passed above the pass mark (courses without one: every module at 100). */
    private boolean finished(Atp a) {
        if (!"complete".equals(a.status)) return false;
        JSONObject c = courses.get(a.atId);
        JSONArray post = c.optJSONArray("post_test");
        if (post != null && post.length() > 0) {
            Integer p = postPoint(a);
            return p != null && p > passMark;
        }
        Map<String, Integer> done = progress.getOrDefault(a.id, Collections.emptyMap());
        for (JSONObject m : objects(c.optJSONArray("modules")))
            if (done.getOrDefault(m.optString("atm_id"), 0) < 100) return false;
        return true;
    }

    private JSONObject module(String at, String atm) {
        for (JSONObject m : objects(courses.get(at).optJSONArray("modules"))) if (m.optString("atm_id").equals(atm)) return m;
        return null;
    }

    private int[] rating(String at) {
        JSONObject c = courses.get(at);
        int n = 0, sum = 0;
        JSONArray seeded = c.optJSONArray("ratings");
        for (int i = 0; seeded != null && i < seeded.length(); i++) { n++; sum += seeded.optInt(i); }
        for (JSONObject r : ratings.getOrDefault(at, Collections.emptyMap()).values()) { n++; sum += r.optInt("atr_point"); }
        return new int[]{n, sum};
    }

    private double average(String at) {
        int[] r = rating(at);
        return r[0] == 0 ? 0 : (double) r[1] / r[0];
    }

    private static String nextStart(JSONObject c, String now) {
        String best = "";
        for (JSONObject s : objects(c.optJSONArray("schedule"))) {
            String st = s.optString("ats_sch_start");
            if (st.compareTo(now) >= 0 && (best.isEmpty() || st.compareTo(best) < 0)) best = st;
        }
        return best;
    }

    private JSONObject summary(JSONObject c, String base, boolean full) throws Exception {
        int[] r = rating(c.optString("at_id"));
        JSONObject o = new JSONObject().put("at_id", c.optString("at_id")).put("at_subject", c.optString("at_subject"))
                .put("at_image", base + "files/images/course_" + c.optString("at_id") + ".png")
                .put("at_type", c.optString("at_type")).put("at_category", c.optString("at_category"))
                .put("at_price", String.valueOf(c.optLong("at_price"))).put("at_duration", c.optString("at_duration"))
                .put("total_rating", String.valueOf(r[0])).put("nilai_rating", r[0] == 0 ? JSONObject.NULL : String.valueOf(r[1]));
        return full ? o.put("at_desc", c.optString("at_desc")) : o;
    }

    private JSONObject atpRow(Atp a, String base) throws Exception {
        JSONObject c = courses.get(a.atId);
        int total = 0;
        for (int v : progress.getOrDefault(a.id, Collections.emptyMap()).values()) total += v;
        Integer point = postPoint(a);
        return summary(c, base, false).put("atp_id", a.id).put("atp_status", a.status)
                .put("total_module", String.valueOf(c.optJSONArray("modules").length())).put("total_progress", String.valueOf(total))
                .put("my_point", point == null ? JSONObject.NULL : String.valueOf(point))
                .put("atpc_transfer_file", nz(fileOf(a))).put("atpc_transaction_id", nz(a.trxId));
    }

    private JSONObject attemptRow(Attempt t) throws Exception {
        return new JSONObject().put("qpp_id", t.id).put("qpp_type", t.type).put("qpp_name", t.name)
                .put("qpp_point", t.point == null ? JSONObject.NULL : String.valueOf(t.point))
                .put("qpp_pass", t.point != null && t.point > passMark ? "y" : "n")
                .put("qpp_act_start", t.start).put("qpp_act_end", t.end == null ? t.start : t.end)
                .put("qpp_valid_start", t.start).put("qpp_valid_end", t.validEnd);
    }

    private static String moduleUrl(JSONObject m, String base) {
        String type = m.optString("atm_type");
        if (type.equals("video")) return m.optString("atm_url");
        return base + "files/module/" + m.optString("atm_id") + (type.equals("pdf") ? ".pdf" : ".png");
    }

    // ---------------------------------------------------------------- generated files

    private byte[] file(String name) {
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1), stem = name.substring(name.lastIndexOf('/') + 1, Math.max(dot, 0));
        if (ext.equals("png") || ext.equals("jpg")) return png(stem.hashCode() & 0xffffff);
        if (name.equals("upload/test.ppt")) return pdf("Presentation", "Sample slide deck");
        if (!ext.equals("pdf")) return null;
        for (JSONObject c : courses.values())
            for (JSONObject m : objects(c.optJSONArray("modules")))
                if (name.equals("module/" + m.optString("atm_id") + ".pdf"))
                    return pdf(c.optString("at_subject"), m.optString("atm_subject"), m.optString("atm_description"));
        return null;
    }

    /** A 16x16 PNG in one colour. */
    static byte[] png(int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < 16; y++) {
                raw.write(0);
                for (int x = 0; x < 16; x++) { raw.write(rgb >> 16 & 255); raw.write(rgb >> 8 & 255); raw.write(rgb & 255); }
            }
            Deflater d = new Deflater();
            d.setInput(raw.toByteArray());
            d.finish();
            byte[] buf = new byte[4096];
            int n = d.deflate(buf);
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            o.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            chunk(o, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
            chunk(o, "IDAT", Arrays.copyOf(buf, n));
            chunk(o, "IEND", new byte[0]);
            return o.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream o, String type, byte[] data) throws Exception {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        for (long v : new long[]{data.length}) o.write(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
        o.write(t);
        o.write(data);
        long c = crc.getValue();
        o.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    /** A one-page PDF showing the given lines. */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 780 Td 18 TL\n");
        for (String l : lines) text.append('(').append(l.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\")
                .replace("(", "\\(").replace(")", "\\)")).append(") '\n");
        text.append("ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] at = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            at[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int a : at) pdf.append(String.format("%010d 00000 n \n", a));
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    // ---------------------------------------------------------------- small utilities

    private String next() { return String.valueOf(++seq); }

    private static String s(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    /** Phone numbers are keyed by their digits: a "+" sent unencoded in a query arrives as a space. */
    private static String digits(String phone) {
        String d = phone == null ? "" : phone.replaceAll("[^0-9]", "");
        return d.startsWith("0") ? "62" + d.substring(1) : d;
    }

    private static int offset(Map<String, String> p) {
        try { return Math.max(0, Integer.parseInt(s(p, "offset"))); } catch (Exception e) { return 0; }
    }

    private static JSONArray page(List<JSONObject> rows, int offset) {
        JSONArray a = new JSONArray();
        for (int i = offset; i < Math.min(rows.size(), offset + PAGE); i++) a.put(rows.get(i));
        return a;
    }

    private static JSONObject status(String status, String message) {
        try {
            return new JSONObject().put("status", status).put("message", message);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object nz(Object v) { return v == null ? JSONObject.NULL : v; }

    private static String now() { return fmt(System.currentTimeMillis()); }

    private static String fmt(long millis) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis)); }

    private static List<JSONObject> objects(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) l.add(a.optJSONObject(i));
        return l;
    }

    private static List<String> keys(JSONObject o) {
        List<String> l = new ArrayList<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) l.add(it.next());
        return l;
    }
}
