// Stand-in for the college's HTTP backend: a loopback server that routes by path only and
// computes every answer from the request and college-data.json (registrations, activations and tokens kept in memory).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

public class CollegeBackend {
    private static final String DATA = "stubs/backend/college-data.json";
    private static final String DENIED = "Your session has expired, please log in again";
    private static final String[] PROFILE = {"Id", "CicId", "Name", "CicEmail", "PerEmail", "School", "sco", "prog", "maj",
            "major", "conc", "concentraion", "cohort", "Phone", "National", "Gander", "BirthDate"};
    private static final List<String> LETTERS = Arrays.asList("A+", "A", "A-", "B+", "B", "B-", "C+", "C", "C-", "D+", "D");
    private static final double[] POINTS = {4, 4, 3.7, 3.3, 3, 2.7, 2.3, 2, 1.7, 1.3, 1};
    private static final String[] DAYS = {"Saturday", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday"};
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final JsonObject data;
    private final JsonObject term;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final HttpServer server;

    private CollegeBackend(int port, String dataFile) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get(dataFile), UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        }
        term = data.getAsJsonObject("term");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static CollegeBackend start(int port) {
        return start(port, DATA);
    }

    public static CollegeBackend start(int port, String dataFile) {
        try {
            return new CollegeBackend(port, dataFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8085, args.length > 1 ? args[1] : DATA).url());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), host = ex.getRequestHeaders().getFirst("Host");
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        Object reply;
        try {
            synchronized (this) {
                reply = answer(path, ex.getRequestMethod(), body, host != null ? "http://" + host : url());
            }
        } catch (RuntimeException e) {
            reply = 400;
        }
        String type = "application/json; charset=utf-8";
        byte[] out;
        int code = reply instanceof Integer ? (Integer) reply : 200;
        if (reply instanceof Integer) {
            out = GSON.toJson(obj("message", code == 401 ? DENIED : "Request refused (" + code + ")")).getBytes(UTF_8);
        } else if (reply instanceof String) {
            type = "text/plain; charset=utf-8";
            out = ((String) reply).getBytes(UTF_8);
        } else if (reply instanceof byte[]) {
            type = URLConnection.guessContentTypeFromName(path) != null ? URLConnection.guessContentTypeFromName(path) : "application/octet-stream";
            out = (byte[]) reply;
        } else {
            out = GSON.toJson((JsonElement) reply).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object answer(String path, String method, String body, String base) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (method.equals("GET")) {
            JsonElement file = data.getAsJsonObject("files").get(name);
            return file == null ? 404 : Base64.getDecoder().decode(file.getAsString());
        }
        if (!path.matches("/(cicapp/(index\\.php/\\w+|mobileLogin)|(mobile)?app6?/elearn)/\\w+"))
            return 404;
        Map<String, String> f = new HashMap<>();
        for (String pair : name.equals("stdatt2calc") ? new String[0] : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0)
                f.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
        JsonObject st = tokens.get(f.getOrDefault("token", ""));
        switch (name) {
            case "ldap_auth":
                return login(f);
            case "getProfileData":
                return profile(st != null && s(st, "username").equalsIgnoreCase(f.getOrDefault("username", "")) ? st : null, base);
            case "getTermSchedule_Update":
                return schedule(own(st, f.getOrDefault("JenzID", "")), false);
            case "getExamSchedule":
                return schedule(own(st, f.getOrDefault("JenzID", "")), true);
            case "getResultsv2":
                return results(st != null && p(st, "Id").equals(f.get("jenzid")) ? st : null, f.get("sess"), f.get("yr"), false);
            case "getResults":
                JsonObject named = user(f.getOrDefault("username", ""));
                return results(named != null && p(named, "Id").equals(f.get("jenzid")) ? named : null, f.get("sess"), f.get("yr"), true);
            case "getCourses":
                return cmsCourses(st != null && p(st, "Id").equals(f.get("cicid")) ? st : null);
            case "getCourseFiles":
                return courseContent(st, f.getOrDefault("crsno", ""), true, base);
            case "getAnnoucements":
                return courseContent(st, f.getOrDefault("crs", ""), false, base);
            case "studentMajorSheet":
                return majorSheet(st != null && s(st, "username").equalsIgnoreCase(f.getOrDefault("user", "")) ? st : null);
            case "portalAnnoucements":
                return news(st, f, base);
            case "remove_token":
                JsonObject leaving = student("CicId", f.getOrDefault("cicid", ""));
                tokens.values().removeIf(v -> v == leaving);
                return leaving != null ? "true" : "false";
            case "stdatt2calc":
                JsonObject c = new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("content");
                return attendance(student("CicId", s(c, "ss_no")), s(c, "crs"));
            case "getSutdnetCourseAddends":
                return attendDetails(st != null && p(st, "CicId").equals(f.get("cicid")) ? st : null, f.getOrDefault("crs", ""));
            case "getMajorSheet":
                return advising(st != null && !staff(st) && p(st, "CicId").equals(f.get("cicid")) ? st : null);
            case "getcrsMeetings":
                return courseMeetings(st, f.getOrDefault("mtgs", ""));
            case "setMeeting":
                return setMeeting(st != null && !staff(st) ? st : null, f.getOrDefault("requestdata", "[]"));
            case "deleteMeeting":
                return deleteMeeting(st != null && !staff(st) && p(st, "Id").equals(f.get("id")) ? st : null, f.getOrDefault("crs_no", ""));
            case "activateSchedule":
                return activate(st != null && !staff(st) && p(st, "CicId").equals(f.get("cicid")) && p(st, "Id").equals(f.get("id")) ? st : null);
            default:
                return 404;
        }
    }

    // Login: user name (any case, trimmed) and the Base64 password (sent with a trailing newline).
    private JsonObject login(Map<String, String> f) {
        JsonObject st = user(f.getOrDefault("username", "").trim());
        String password;
        try {
            password = new String(Base64.getMimeDecoder().decode(f.getOrDefault("password", "").trim()), UTF_8);
        } catch (IllegalArgumentException e) {
            password = null;
        }
        if (st == null || !s(st, "password").equals(password))
            return obj("login", false, "username", "", "campus", "", "token", "");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, st);
        return obj("login", true, "username", s(st, "username"), "campus", s(st, "campus"), "token", token);
    }

    private JsonObject profile(JsonObject st, String base) {
        if (st == null)
            return obj("status", false, "msg", DENIED, "IsStaff", 0);
        JsonObject d = new JsonObject();
        for (String k : PROFILE)
            d.addProperty(k, p(st, k));
        d.addProperty("ImageProfile", s(st, "photo").isEmpty() ? "" : base + "/cicapp/uploads/default/studpics/" + s(st, "photo"));
        return obj("status", true, "msg", "", "IsStaff", staff(st) ? 1 : 0, "data", d);
    }

    // Term and exam schedules: JenzID is "" on the first call after login; a given one must be the caller's own.
    private JsonObject own(JsonObject st, String jenzId) {
        return st != null && (jenzId.isEmpty() || jenzId.equals(p(st, "Id"))) ? st : null;
    }

    // Term schedule (meetings a student takes or a staff member teaches) and exam schedule (exams of those courses);
    // the IsStaff field is not trusted (the first call sends a stale one), the account's own flag is used.
    private JsonObject schedule(JsonObject st, boolean exams) {
        JsonArray rows = new JsonArray();
        if (st != null && exams) {
            for (String crs : coursesOf(st)) {
                JsonObject x = data.getAsJsonObject("exams").getAsJsonObject(crs);
                if (x == null)
                    continue;
                JsonObject row = pick(x, "exm_no", "bldg", "room", "beg_tm", "end_tm", "mscat");
                rows.add(with(row, "crs_no", crs, "title1", s(course(crs), "title"), "exmdate", s(x, "date"), "act_date", s(x, "date"),
                        "days", LocalDate.parse(s(x, "date")).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US), "midseat_no", seat(st, crs)));
            }
        } else if (st != null) {
            for (JsonObject m : meetingsOf(st))
                rows.add(with(pick(m, "mtg_no", "crs_no", "im", "days", "beg_tm", "end_tm", "room"),
                        "title1", s(course(s(m, "crs_no")), "title"), "inst_name", s(m, "instr")));
        }
        String msg = st == null ? DENIED : rows.size() > 0 ? "" : (exams ? "No exams are scheduled for " : "You have no meetings in ") + termName(s(term, "sess"), s(term, "yr"));
        return obj("flag", rows.size() > 0 ? 1 : 0, "sess", s(term, "sess"), "yr", s(term, "yr"), "message", msg, "schedule", rows);
    }

    // Exam seat: rank of the student's CicId among the students taking the course.
    private String seat(JsonObject st, String crs) {
        if (staff(st))
            return "";
        int seat = 1;
        for (JsonElement e : data.getAsJsonArray("students"))
            if (!staff(e.getAsJsonObject()) && coursesOf(e.getAsJsonObject()).contains(crs) && p(e.getAsJsonObject(), "CicId").compareTo(p(st, "CicId")) < 0)
                seat++;
        return String.valueOf(seat);
    }

    // Results as grade objects, or as positional [code, name, grade] rows, for one session and year.
    private JsonObject results(JsonObject st, String sess, String yr, boolean positional) {
        int key = key(sess, yr);
        String msg = st == null ? DENIED : staff(st) ? "Results are for students only"
                : key == key(s(term, "sess"), s(term, "yr")) && !term.get("resultsOpen").getAsBoolean() ? "Results of " + termName(sess, yr) + " are not published yet" : "";
        JsonArray rows = new JsonArray();
        double termPoints = 0, termHours = 0, points = 0, hours = 0;
        int passed = 0;
        if (msg.isEmpty()) {
            for (JsonElement e : arr(st, "grades")) {
                JsonObject g = e.getAsJsonObject();
                String crs = s(g, "crs"), title = s(course(crs), "title"), grade = s(g, "grade");
                if (key(s(g, "sess"), s(g, "yr")) != key)
                    continue;
                rows.add(positional ? array(crs, title, grade) : obj("crs_code", crs, "crs_name", title, "grade", grade));
                if (points(grade) >= 0) {
                    termPoints += points(grade) * hours(crs);
                    termHours += hours(crs);
                }
            }
            for (Map.Entry<String, JsonObject> e : latest(st, key).entrySet()) {
                String grade = s(e.getValue(), "grade");
                if (points(grade) >= 0) {
                    points += points(grade) * hours(e.getKey());
                    hours += hours(e.getKey());
                }
                passed += grade.startsWith("F") ? 0 : 1;
            }
        }
        int total = 0;
        for (JsonElement g : plan(st))
            total += g.getAsJsonObject().getAsJsonArray("courses").size();
        return obj("chkResult", obj("showresult", msg.isEmpty(), "msg", msg), "grades", rows, "TermGPA", gpa(termPoints, termHours),
                "GPA", gpa(points, hours), "PassedCourses", String.valueOf(passed), "RemainingCourses", String.valueOf(Math.max(total - passed, 0)),
                "Percentage", (total == 0 ? 0 : passed * 100 / total) + "%");
    }

    // CMS courses: the courses a student takes (or a staff member teaches); "0" = not yet evaluated, "S" = suspended.
    private JsonObject cmsCourses(JsonObject st) {
        if (st == null)
            return obj("Flag", false, "Message", DENIED, "Data", new JsonArray());
        JsonArray rows = new JsonArray();
        for (String crs : coursesOf(st))
            rows.add(obj("crs_no", crs, "title1", s(course(crs), "title"), "sess", in(arr(st, "notEvaluated"), crs) ? "0" : "1",
                    "crsstate", in(arr(st, "suspended"), crs) ? "S" : "A"));
        return obj("Flag", true, "Message", "", "Data", rows);
    }

    // Course files (flag false until the course is evaluated) or announcements (newest first).
    private Object courseContent(JsonObject st, String crs, boolean files, String base) {
        if (st == null)
            return 401;
        if (!coursesOf(st).contains(crs))
            return 403;
        JsonObject content = data.getAsJsonObject("content").getAsJsonObject(crs);
        JsonArray rows = new JsonArray();
        for (JsonElement e : arr(content, files ? "files" : "announcements")) {
            JsonObject x = e.getAsJsonObject();
            String file = s(x, "file");
            if (files)
                rows.add(obj("weeks", s(x, "week"), "name", s(x, "name"), "crdate", s(x, "date"), "fileext", file.substring(file.lastIndexOf('.')),
                        "url", base + "/cicapp/uploads/lectures/" + file, "lastname", s(x, "by"), "sess", s(term, "sess"), "yr", s(term, "yr")));
            else
                rows.add(obj("creator", s(x, "creator"), "ano_no", s(x, "no"), "anotxt", s(x, "text"), "crdate", s(x, "date"), "lastname", s(x, "by")));
        }
        if (!files) {
            JsonArray newest = new JsonArray();
            for (int i = rows.size() - 1; i >= 0; i--)
                newest.add(rows.get(i));
            return obj("data", newest);
        }
        return obj("flag", !in(arr(st, "notEvaluated"), crs), "announcement", "", "lectures", rows);
    }

    // Major sheet: the student's plan, each course with its latest grade ("" = not taken).
    private JsonObject majorSheet(JsonObject st) {
        if (st == null)
            return obj("Flag", false, "Message", DENIED, "Data", new JsonArray());
        Map<String, JsonObject> latest = latest(st, Integer.MAX_VALUE);
        JsonArray groups = new JsonArray();
        for (JsonElement e : plan(st)) {
            JsonArray rows = new JsonArray();
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("courses")) {
                String crs = c.getAsString(), grade = s(latest.get(crs), "grade");
                rows.add(obj("CrsCode", crs, "CrsTitle", s(course(crs), "title"), "CrdsHours", String.valueOf(hours(crs)), "Grade", grade,
                        "AcadYear", s(latest.get(crs), "yr"), "Semester", s(latest.get(crs), "sess"), "Degree", points(grade) >= 0 ? String.valueOf(points(grade)) : "",
                        "Crscat", s(e.getAsJsonObject(), "cat"), "Crstype", s(course(crs), "type")));
            }
            groups.add(obj("title", s(e.getAsJsonObject(), "title"), "rows", rows));
        }
        return obj("Flag", true, "Message", "", "Data", groups);
    }

    // News for the caller's school, cohort and major ("" in the data = everyone), texts Base64-encoded.
    private Object news(JsonObject st, Map<String, String> f, String base) {
        if (st == null)
            return 401;
        JsonArray rows = new JsonArray(), dates = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            if (!fits(n, "school", f.get("sco")) || !fits(n, "cohort", f.get("cohort")) || !fits(n, "major", f.get("maj")))
                continue;
            Base64.Encoder b64 = Base64.getEncoder();
            rows.add(with(pick(n, "id", "school", "cohort", "major"), "title", b64.encodeToString(s(n, "title").getBytes(UTF_8)),
                    "subtitle", b64.encodeToString(s(n, "subtitle").getBytes(UTF_8)), "description", b64.encodeToString(s(n, "description").getBytes(UTF_8)),
                    "image_url", s(n, "image").isEmpty() ? "" : base + "/cicapp/uploads/news/" + s(n, "image"), "create_date", s(n, "created")));
        }
        for (JsonElement e : data.getAsJsonArray("dates"))
            dates.add(obj("date_name", s(e.getAsJsonObject(), "date"), "description", s(e.getAsJsonObject(), "description")));
        return obj("data", rows, "dates", dates);
    }

    private static boolean fits(JsonObject n, String key, String value) {
        return s(n, key).isEmpty() || s(n, key).equals(value == null ? "" : value.trim());
    }

    // Attendance: sessions held/attended per meeting type of one course (student found by ss_no = CicId; no token sent).
    private Object attendance(JsonObject st, String crs) {
        if (st == null)
            return 401;
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        for (String im : new String[]{"LC", "TU", "LB"})
            with(out, im + "Taken", 0, im + "att", 0, "add" + im + "Taken", 0);
        for (JsonObject m : meetingsOf(st)) {
            if (!s(m, "crs_no").equals(crs))
                continue;
            String im = s(m, "im"), att = s(st.getAsJsonObject("attendance"), s(m, "mtg_no"));
            if (out.has(im + "Taken"))
                with(out, im + "Taken", out.get(im + "Taken").getAsInt() + att.length(), im + "att", out.get(im + "att").getAsInt() + att.replace("0", "").length());
            list.add(obj("im", im, "mtg_no", s(m, "mtg_no")));
        }
        out.add("studentMeetings", list);
        return out;
    }

    // Attendance details: per meeting of one course: percentage and the sessions attended (dated from the term start).
    private Object attendDetails(JsonObject st, String crs) {
        if (st == null)
            return 401;
        JsonArray rows = new JsonArray();
        for (JsonObject m : meetingsOf(st)) {
            if (!s(m, "crs_no").equals(crs))
                continue;
            String att = s(st.getAsJsonObject("attendance"), s(m, "mtg_no")), day = DAYS[dayIndex(m)];
            int present = att.replace("0", "").length();
            JsonArray details = new JsonArray();
            for (int w = 0; w < att.length(); w++)
                if (att.charAt(w) == '1')
                    details.add(obj("id", s(m, "mtg_no") + "-" + (w + 1), "room", s(m, "room"), "date", LocalDate.parse(s(term, "start")).plusDays(w * 7L + dayIndex(m)).toString(),
                            "time", s(m, "beg_tm"), "day", day, "Week", String.valueOf(w + 1)));
            rows.add(obj("day", day, "room", s(m, "room"), "from", s(m, "beg_tm"), "to", s(m, "end_tm"), "im", s(m, "im"),
                    "per", String.format(Locale.US, "%.1f", att.isEmpty() ? 0 : present * 100.0 / att.length()),
                    "times", String.valueOf(present), "taken", String.valueOf(att.length()), "details", details));
        }
        return obj("data", rows);
    }

    // Advising: counters, payment, current registrations and the plan with what can be registered on the student's campus.
    private JsonObject advising(JsonObject st) {
        JsonObject out = counters(st == null ? new JsonObject() : st);
        if (st == null)
            return with(out, "status", obj("flag", false, "msg", DENIED));
        JsonArray courses = new JsonArray(), groups = new JsonArray();
        for (JsonObject m : meetingsOf(st))
            courses.add(with(pick(m, "crs_no", "mtg_no", "im", "room", "days", "beg_tm", "end_tm"), "instr", s(m, "instr"),
                    "max_reg", String.valueOf(seatsLeft(m, st)), "title", s(course(s(m, "crs_no")), "title")));
        Map<String, JsonObject> latest = latest(st, Integer.MAX_VALUE);
        List<String> registered = coursesOf(st);
        for (JsonElement e : plan(st)) {
            JsonArray rows = new JsonArray();
            int passedCount = 0;
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("courses")) {
                String crs = c.getAsString(), grade = s(latest.get(crs), "grade");
                boolean passed = !grade.isEmpty() && !grade.startsWith("F"), open = false;
                JsonArray mtgs = new JsonArray();
                for (JsonElement x : data.getAsJsonArray("meetings")) {
                    JsonObject m = x.getAsJsonObject();
                    if (s(m, "crs_no").equals(crs) && s(m, "campus").equals(s(st, "campus"))) {
                        mtgs.add(s(m, "mtg_no"));
                        open |= seatsLeft(m, st) > 0;
                    }
                }
                int state = registered.contains(crs) ? (in(arr(st, "activated"), crs) ? 2 : 1) : mtgs.size() > 0 && !open ? -1 : 0;
                rows.add(obj("schd", !passed && mtgs.size() > 0 ? "1" : "0", "crs_no", crs, "crs_lvl", course(crs).get("lvl").getAsInt(),
                        "title", s(course(crs), "title"), "hrs", String.valueOf(hours(crs)), "crsCat", s(e.getAsJsonObject(), "cat"),
                        "crsType", s(course(crs), "type"), "reqisit", s(course(crs), "pre"), "registered", state, "mtgs", mtgs, "passed", passed ? "1" : "0"));
                passedCount += passed ? 1 : 0;
            }
            groups.add(obj("title", s(e.getAsJsonObject(), "title"), "count", rows.size(), "passed", passedCount, "data", rows));
        }
        return with(out, "status", obj("flag", true, "msg", ""), "payment", obj("paid", s(st, "paid").equals("true"), "count", Integer.parseInt(s(st, "paidCourses"))),
                "maxCourses", Integer.parseInt(s(st, "maxCourses")), "maxHours", Integer.parseInt(s(st, "maxHours")), "courses", courses, "ClassifiedMajorsheet", groups);
    }

    private JsonObject counters(JsonObject st) {
        int selected = 0, selectedHours = 0, activated = 0, activatedHours = 0;
        for (String crs : coursesOf(st)) {
            selected++;
            selectedHours += hours(crs);
        }
        for (JsonElement e : arr(st, "activated")) {
            activated++;
            activatedHours += hours(e.getAsString());
        }
        return obj("courseSelected", selected, "HoursSelected", selectedHours, "courseActivated", activated, "HoursActivated", activatedHours);
    }

    // Course meetings: max_reg is the number of seats still free for the caller ("0" = full).
    private JsonObject courseMeetings(JsonObject st, String mtgs) {
        if (st == null)
            return obj("flag", false, "message", DENIED, "data", new JsonArray());
        JsonArray rows = new JsonArray();
        for (String no : mtgs.split(",")) {
            JsonObject m = meeting(no.trim());
            if (m != null)
                rows.add(with(pick(m, "mtg_no", "im", "days", "beg_tm", "end_tm", "room", "grp"), "title", s(course(s(m, "crs_no")), "title"),
                        "max_reg", String.valueOf(seatsLeft(m, st)), "instr_list", s(m, "instr")));
        }
        return obj("flag", true, "message", "", "data", rows);
    }

    // Set meetings: the chosen meetings replace the student's meetings of those courses; a full meeting refuses the whole request.
    private JsonObject setMeeting(JsonObject st, String requestData) {
        if (st == null)
            return obj("flag", false, "message", DENIED);
        LinkedHashSet<String> courses = new LinkedHashSet<>();
        List<String> chosen = new ArrayList<>();
        for (JsonElement e : new JsonParser().parse(requestData).getAsJsonArray()) {
            JsonObject r = e.getAsJsonObject(), m = meeting(s(r, "mtgno"));
            if (!s(r, "id").equals(p(st, "Id")))
                return obj("flag", false, "message", DENIED);
            if (m == null || !s(m, "crs_no").equals(s(r, "crsno")) || !s(m, "campus").equals(s(st, "campus")))
                return obj("flag", false, "message", "Meeting " + s(r, "mtgno") + " is not offered for " + s(r, "crsno"));
            if (seatsLeft(m, st) <= 0)
                return obj("flag", false, "message", "Meeting " + s(m, "mtg_no") + " of " + s(m, "crs_no") + " is full");
            courses.add(s(m, "crs_no"));
            chosen.add(s(m, "mtg_no"));
        }
        if (chosen.isEmpty())
            return obj("flag", false, "message", "No meeting selected");
        for (String crs : courses)
            drop(st, crs);
        for (String no : chosen)
            st.getAsJsonArray("meetings").add(no);
        return obj("flag", true, "message", "Registered " + String.join(", ", courses) + ": " + String.join(", ", chosen));
    }

    private JsonObject deleteMeeting(JsonObject st, String crs) {
        if (st == null)
            return obj("flag", false, "message", DENIED);
        return drop(st, crs) > 0 ? obj("flag", true, "message", crs + " removed from your schedule") : obj("flag", false, "message", "You are not registered in " + crs);
    }

    private int drop(JsonObject st, String crs) {
        JsonArray regs = st.getAsJsonArray("meetings");
        int before = regs.size();
        for (int i = regs.size() - 1; i >= 0; i--)
            if (s(meeting(regs.get(i).getAsString()), "crs_no").equals(crs))
                regs.remove(i);
        return before - regs.size();
    }

    // Activation: records the registered courses as activated.
    private JsonObject activate(JsonObject st) {
        if (st == null)
            return obj("flag", 0, "message", DENIED);
        if (!s(st, "paid").equals("true"))
            return obj("flag", 0, "message", "Please pay the advising fees first");
        List<String> courses = coursesOf(st);
        if (courses.isEmpty())
            return obj("flag", 0, "message", "Select your courses before activating");
        JsonArray activated = new JsonArray();
        courses.forEach(activated::add);
        st.add("activated", activated);
        return obj("flag", 1, "message", "Schedule activated: " + courses.size() + " courses, " + counters(st).get("HoursActivated") + " hours");
    }

    // ---- data helpers
    private JsonObject user(String name) {
        for (JsonElement e : data.getAsJsonArray("students"))
            if (!name.isEmpty() && s(e.getAsJsonObject(), "username").equalsIgnoreCase(name))
                return e.getAsJsonObject();
        return null;
    }

    private JsonObject student(String key, String value) {
        for (JsonElement e : data.getAsJsonArray("students"))
            if (!value.isEmpty() && p(e.getAsJsonObject(), key).equals(value))
                return e.getAsJsonObject();
        return null;
    }

    private static boolean staff(JsonObject st) {
        return s(st, "IsStaff").equals("1");
    }

    private JsonObject meeting(String no) {
        for (JsonElement e : data.getAsJsonArray("meetings"))
            if (s(e.getAsJsonObject(), "mtg_no").equals(no))
                return e.getAsJsonObject();
        return null;
    }

    // A student's registered meetings, or the meetings a staff member teaches.
    private List<JsonObject> meetingsOf(JsonObject st) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("meetings")) {
            JsonObject m = e.getAsJsonObject();
            if (staff(st) ? p(st, "Name").endsWith(" " + s(m, "instr")) : in(arr(st, "meetings"), s(m, "mtg_no")))
                list.add(m);
        }
        return list;
    }

    private List<String> coursesOf(JsonObject st) {
        LinkedHashSet<String> set = new LinkedHashSet<>();
        for (JsonObject m : meetingsOf(st))
            set.add(s(m, "crs_no"));
        return new ArrayList<>(set);
    }

    private int seatsLeft(JsonObject m, JsonObject st) {
        int left = m.get("cap").getAsInt();
        for (JsonElement e : data.getAsJsonArray("students"))
            if (e != st && in(arr(e.getAsJsonObject(), "meetings"), s(m, "mtg_no")))
                left--;
        return left;
    }

    private JsonObject course(String crs) {
        return data.getAsJsonObject("courses").getAsJsonObject(crs);
    }

    private int hours(String crs) {
        return course(crs).get("hrs").getAsInt();
    }

    private JsonArray plan(JsonObject st) {
        return arr(data.getAsJsonObject("plans"), p(st, "maj"));
    }

    // Latest attempt of every course up to the given term key.
    private static Map<String, JsonObject> latest(JsonObject st, int upTo) {
        Map<String, JsonObject> latest = new HashMap<>();
        for (JsonElement e : arr(st, "grades")) {
            JsonObject g = e.getAsJsonObject(), prev = latest.get(s(g, "crs"));
            int k = key(s(g, "sess"), s(g, "yr"));
            if (k <= upTo && (prev == null || key(s(prev, "sess"), s(prev, "yr")) < k))
                latest.put(s(g, "crs"), g);
        }
        return latest;
    }

    private static int key(String sess, String yr) {
        return Integer.parseInt(yr.trim()) * 3 + Arrays.asList("SP", "SU", "FA").indexOf(sess.trim());
    }

    private static String termName(String sess, String yr) {
        return (sess.equals("FA") ? "Fall " : sess.equals("SP") ? "Spring " : "Summer ") + yr;
    }

    // Grade points; -1 for grades outside the GPA (P), 0 for every F.
    private static double points(String grade) {
        int i = LETTERS.indexOf(grade);
        return i >= 0 ? POINTS[i] : grade.startsWith("F") ? 0 : -1;
    }

    private static String gpa(double points, double hours) {
        return String.format(Locale.US, "%.2f", hours == 0 ? 0 : points / hours);
    }

    // Day of a one-day mask such as "U------" or "--T----" by its letter (0 = Saturday).
    private static int dayIndex(JsonObject m) {
        String letters = s(m, "days").replace("-", "");
        return letters.isEmpty() ? 0 : Math.max(0, "SUMTWR".indexOf(letters.charAt(0)));
    }

    // ---- JSON helpers
    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String p(JsonObject st, String key) {
        return s(st == null ? null : st.getAsJsonObject("profile"), key);
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o != null && o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static boolean in(JsonArray a, String value) {
        for (JsonElement e : a)
            if (e.getAsString().equals(value))
                return true;
        return false;
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys)
            o.addProperty(k, s(src, k));
        return o;
    }

    private static JsonObject obj(Object... keyValues) {
        return with(new JsonObject(), keyValues);
    }

    private static JsonObject with(JsonObject o, Object... keyValues) {
        for (int i = 0; i < keyValues.length; i += 2)
            o.add((String) keyValues[i], keyValues[i + 1] instanceof JsonElement ? (JsonElement) keyValues[i + 1] : GSON.toJsonTree(keyValues[i + 1]));
        return o;
    }

    private static JsonArray array(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values)
            a.add(v);
        return a;
    }
}
