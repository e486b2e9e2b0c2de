package stubserver;

// Stand-in for the student REST services (sign-in, password reset, profile, scholarships, results,
// attendance, grievances, diet complaints and food feedback); part of StubServer.

import static stubserver.StubServer.UNAUTHORIZED;
import static stubserver.StubServer.find;
import static stubserver.StubServer.json;
import static stubserver.StubServer.pick;
import static stubserver.StubServer.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.TextStyle;
import java.util.Locale;

final class StudentApi {
    private StudentApi() {
    }

    static final String[] PROFILE = {"ac_year", "stu_id", "gender", "unique_appl_id", "college_code", "course_year", "parent_contactno",
            "stu_name", "dateofbirth", "coll_name", "course_code", "last_updated_on", "section_no", "stu_mobileno", "course_name"};

    static void register(StubServer s) {
        s.rest("POST /main/api/auth/authenticate", r -> authenticate(s, r.json()));
        s.rest("GET /main/api/auth/getOtpToResetPwd", r -> otp(s, r.query.get("mobile_no")));
        s.rest("GET /main/api/auth/validateOtp", r -> {
            String mobile = r.query.get("mobile_no"), otp = r.query.get("otp");
            boolean ok = otp != null && otp.equals(s.otps.get(mobile));
            if (ok) s.otpValidated.add(mobile);
            return json(200, "scode", ok ? "1" : "0", "sdesc", ok ? "OTP verified" : "Invalid OTP");
        });
        s.rest("POST /main/api/auth/userCreate", r -> {
            String mobile = r.query.get("mobile_no"), pass = r.query.get("student_password");
            JsonObject acc = account(s, mobile);
            if (acc == null || !s.otpValidated.contains(mobile)) return json(200, "scode", "0", "sdesc", "Please verify the OTP sent to your mobile number first");
            if (pass == null || pass.trim().isEmpty()) return json(200, "scode", "0", "sdesc", "Password is required");
            acc.addProperty("password", pass);
            s.otps.remove(mobile);
            s.otpValidated.remove(mobile);
            return json(200, "scode", "1", "sdesc", "Password updated successfully. Please login with your new password");
        });
        s.rest("GET /main/userapp/authenticatingUserDetails", r -> {
            JsonObject st = student(s, r);
            if (st == null) return UNAUTHORIZED;
            JsonArray list = new JsonArray();
            list.add(pick(st, PROFILE));
            return json(200, "list", list);
        });
        s.rest("GET /main/userapp/getStudentScholarshipDetailsbasedontoken", r -> {
            JsonObject st = student(s, r);
            return st == null ? UNAUTHORIZED : json(200, "StudentScholarshipDetails", st.getAsJsonArray("scholarships"));
        });
        s.rest("GET /main/userapp/getStudentResultsbasedonToken", r -> {
            JsonObject st = student(s, r);
            if (st == null) return UNAUTHORIZED;
            JsonArray out = new JsonArray();
            for (JsonElement e : st.getAsJsonArray("results")) {
                JsonObject o = pick(st, "stu_id", "stu_name", "course_name", "course_year");
                for (java.util.Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) o.add(m.getKey(), m.getValue());
                out.add(o);
            }
            return json(200, "StudentResult", out);
        });
        s.rest("GET /main/userapp/knowStudentAttendancebyMandY", r -> {
            JsonObject st = student(s, r);
            return st == null ? UNAUTHORIZED : attendance(st, r.query.get("month"), r.query.get("year"));
        });
        s.rest("GET /main/api/auth/grievancereason", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr("grievanceReasons")) {
                JsonObject o = new JsonObject();
                o.add("reason", e);
                out.add(o);
            }
            return json(200, "Reasons", out);
        });
        s.rest("POST /main/userapp/grievance", r -> {
            JsonObject st = student(s, r);
            return st == null ? UNAUTHORIZED : grievance(s, st, r.json());
        });
        s.rest("GET /main/DietComplaint/getissuelists", r ->
                student(s, r) == null ? UNAUTHORIZED : json(200, "status", "true", "getlists", s.arr("complaintIssues")));
        s.rest("POST /main/DietComplaint/postdietcomplaint", r -> {
            JsonObject st = student(s, r);
            return st == null ? UNAUTHORIZED : complaint(s, st, r.json());
        });
        s.rest("GET /main/DietFeedback/getlists", r -> student(s, r) == null ? UNAUTHORIZED : feedbackLists(s));
        s.rest("POST /main/DietFeedback/postdietfeedback", r -> {
            JsonObject st = student(s, r);
            return st == null ? UNAUTHORIZED : feedback(s, st, r.json());
        });
    }

    /** Student and WEA sign-in: mobile number and password; a token the server remembers. */
    private static StubServer.Reply authenticate(StubServer s, JsonObject b) {
        String user = s(b, "username").trim(), pass = s(b, "password");
        JsonObject st = s.find("students", "stu_mobileno", user);
        if (st != null && pass.equals(s(st, "password"))) {
            String token = java.util.UUID.randomUUID().toString();
            s.tokens.put(token, "S:" + s(st, "stu_id"));
            return json(200, "responseCode", "01", "responseDesc", "Login successful", "username", user, "stu_id", s(st, "stu_id"), "token", token);
        }
        StubServer.Reply wea = WeaApi.login(s, user, pass);
        if (wea != null) return wea;
        return json(200, "responseCode", "02", "responseDesc", user.isEmpty() || pass.isEmpty()
                ? "Username and password are required" : "Invalid mobile number or password");
    }

    /** A student or a WEA employee, by mobile number, or null. */
    private static JsonObject account(StubServer s, String mobile) {
        JsonObject a = s.find("students", "stu_mobileno", mobile);
        return a != null ? a : s.find("weaEmployees", "mobile", mobile);
    }

    private static StubServer.Reply otp(StubServer s, String mobile) {
        if (account(s, mobile) == null)
            return json(200, "student_registered_flag", "N", "student_registered_message", "Mobile number " + mobile + " is not registered");
        String otp = String.format("%06d", new SecureRandom().nextInt(1000000));
        s.otps.put(mobile, otp);
        s.otpValidated.remove(mobile);
        System.out.println("[stub] OTP for " + mobile + ": " + otp);
        return json(200, "student_registered_flag", "P", "student_registered_message", "OTP sent to your registered mobile number");
    }

    /** The student of the request's token, or null. */
    static JsonObject student(StubServer s, StubServer.Req r) {
        String who = s.signedIn(r);
        return who != null && who.startsWith("S:") ? s.find("students", "stu_id", who.substring(2)) : null;
    }

    /**
     * The month's days from the student's attendance string for "yyyy-MM" (one letter a day: P present,
     * A absent, H holiday, S Sunday, N not marked), with weekday numbers as text (Sunday "0.0",
     * Monday "1.0", ...) and the totals.
     */
    private static StubServer.Reply attendance(JsonObject st, String month, String year) {
        JsonArray list = new JsonArray();
        int present = 0, absent = 0;
        try {
            YearMonth ym = YearMonth.of(Integer.parseInt(year.trim()), Integer.parseInt(month.trim()));
            String days = s(st.getAsJsonObject("attendance"), ym.toString());
            LocalTime in = LocalTime.parse(s(st, "clockIn"));
            for (int d = 1; d <= Math.min(days.length(), ym.lengthOfMonth()); d++) {
                char c = days.charAt(d - 1);
                DayOfWeek dow = ym.atDay(d).getDayOfWeek();
                JsonObject o = new JsonObject();
                o.addProperty("attstatus", String.valueOf(c));
                o.addProperty("atttime", c == 'P' ? in.plusMinutes((d * 7) % 13).toString() : "");
                o.addProperty("date_day", dow.getDisplayName(TextStyle.SHORT, Locale.ENGLISH));
                o.addProperty("date_day_int", (dow.getValue() % 7) + ".0");
                o.addProperty("attdate", String.format("%02d", d));
                list.add(o);
                if (c == 'P') present++;
                if (c == 'A') absent++;
            }
        } catch (RuntimeException e) {
            list = new JsonArray();
            present = absent = 0;
        }
        JsonObject totals = new JsonObject();
        totals.addProperty("no_of_days_present", present);
        totals.addProperty("no_of_days_absent", absent);
        totals.addProperty("no_of_working_days", present + absent);
        JsonArray att = new JsonArray();
        att.add(totals);
        return json(200, "list", list, "Attlist", att);
    }

    /** A grievance on an absent day: date yyyy-MM-dd, one of the grievance reasons, remarks. */
    private static StubServer.Reply grievance(StubServer s, JsonObject st, JsonObject b) {
        String date = s(b, "date_of_attendance"), reason = s(b, "reason"), comments = s(b, "comments").trim();
        LocalDate day;
        try {
            day = LocalDate.parse(date);
        } catch (RuntimeException e) {
            return json(200, "scode", "02", "sdesc", "Invalid date of attendance " + date);
        }
        String days = s(st.getAsJsonObject("attendance"), YearMonth.from(day).toString());
        if (days.length() < day.getDayOfMonth() || days.charAt(day.getDayOfMonth() - 1) != 'A')
            return json(200, "scode", "02", "sdesc", "Grievance can be raised only for an absent day");
        boolean known = false;
        for (JsonElement e : s.arr("grievanceReasons")) known |= e.getAsString().equals(reason);
        if (!known) return json(200, "scode", "02", "sdesc", "Please select a valid grievance reason");
        if (comments.isEmpty()) return json(200, "scode", "02", "sdesc", "Please enter remarks");
        for (JsonElement e : s.arr("grievances")) {
            JsonObject g = e.getAsJsonObject();
            if (s(g, "stu_id").equals(s(st, "stu_id")) && s(g, "date_of_attendance").equals(date))
                return json(200, "scode", "02", "sdesc", "Grievance already submitted for " + date + " (" + s(g, "grievance_id") + ")");
        }
        JsonObject g = new JsonObject();
        g.addProperty("grievance_id", StubServer.nextId("GRV", s.arr("grievances")));
        g.addProperty("stu_id", s(st, "stu_id"));
        g.addProperty("date_of_attendance", date);
        g.addProperty("reason", reason);
        g.addProperty("comments", comments);
        g.addProperty("status", "Submitted");
        s.arr("grievances").add(g);
        return json(200, "scode", "01", "sdesc", "Grievance submitted successfully. Reference " + s(g, "grievance_id"));
    }

    /** A diet complaint: issue (its reason_code), reason, "lat,long" and a photo (stored as a document). */
    private static StubServer.Reply complaint(StubServer s, JsonObject st, JsonObject b) {
        String err = sameStudent(st, b);
        JsonObject issue = find(s.arr("complaintIssues"), "reason_code", s(b, "issue_type"));
        String[] ll = s(b, "lan_lat").split(",");
        if (err == null && issue == null) err = "Please select the type of issue";
        if (err == null && (ll.length != 2 || !ll[0].trim().matches("-?\\d+(\\.\\d+)?([eE]-?\\d+)?") || !ll[1].trim().matches("-?\\d+(\\.\\d+)?([eE]-?\\d+)?")))
            err = "Location is required";
        String doc = err == null ? WeaApi.storeDocument(s, "complaint_" + s(st, "stu_id") + ".jpeg", "DIETCOMPLAINT", s(b, "photo_upload")) : null;
        if (err == null && doc == null) err = "Please capture a photo";
        if (err != null) return json(200, "ResponseCode", "02", "ResponseDesc", err);
        JsonObject c = new JsonObject();
        c.addProperty("complaint_id", StubServer.nextId("CMP", s.arr("complaints")));
        c.addProperty("stu_id", s(st, "stu_id"));
        c.addProperty("issue_type", s(issue, "reason_code"));
        c.addProperty("issue", s(issue, "reason"));
        c.addProperty("reason", s(b, "reason").trim());
        c.addProperty("latitude", Double.parseDouble(ll[0].trim()));
        c.addProperty("longitude", Double.parseDouble(ll[1].trim()));
        c.addProperty("photo_document", doc);
        c.addProperty("date", LocalDate.now().toString());
        s.arr("complaints").add(c);
        return json(200, "ResponseCode", "01", "ResponseDesc", "Complaint registered successfully. Complaint ID " + s(c, "complaint_id"));
    }

    private static String sameStudent(JsonObject st, JsonObject b) {
        String id = s(b, "student_id");
        return id.isEmpty() || id.equals(s(st, "stu_id")) ? null : "Student id does not match the signed-in student";
    }

    /** The feedback form's lists; the menu is today's (week_day is the day's name, or ALL). */
    private static StubServer.Reply feedbackLists(StubServer s) {
        JsonObject l = s.data.getAsJsonObject("feedbackLists"), out = new JsonObject();
        JsonArray menu = new JsonArray();
        String today = LocalDate.now().getDayOfWeek().toString();
        for (JsonElement e : l.getAsJsonArray("getmenu")) {
            String d = s(e.getAsJsonObject(), "week_day");
            if (d.equalsIgnoreCase(today) || d.equalsIgnoreCase("ALL")) menu.add(e);
        }
        for (String k : new String[]{"getfoodsection", "getHYGEINE", "getFOODSERVEDTIME"}) {
            out.addProperty(k + "Status", true);
            out.add(k, l.get(k));
        }
        out.addProperty("getmenuStatus", true);
        out.add("getmenu", menu);
        return json(200, out);
    }

    /** The six yes/no questions: answer key, chosen item key, "others" text key, list, item code key, item name key. */
    private static final String[][] QUESTIONS = {
            {"menu_followed", "menu_followed_type_code", "menu_followed_others", "getmenu", "menu_item_code", "menu_item_name"},
            {"food_sec_clean", "food_sec_clean_type_code", "food_sec_clean_others", "getfoodsection", "type_code", "type_name"},
            {"hygiene_maintain", "hygiene_maintain_type_code", "hygiene_maintain_others", "getHYGEINE", "type_code", "type_name"},
            {"food_served_on_time", "food_served_on_time_type_code", "food_served_on_time_others", "getFOODSERVEDTIME", "type_code", "type_name"},
            {"adequate_quantity_supplied", "adequate_type_code", "adequate_others", "getmenu", "menu_item_code", "menu_item_name"},
            {"cooked_well_tasty", "cooked_type_code", "cooked_others", "getmenu", "menu_item_code", "menu_item_name"}};

    private static StubServer.Reply feedback(StubServer s, JsonObject st, JsonObject b) {
        String err = sameStudent(st, b);
        JsonObject lists = s.data.getAsJsonObject("feedbackLists");
        for (String[] q : QUESTIONS) {
            if (err != null) break;
            if (!b.has(q[0])) err = "Please answer all the questions";
            else if (!s(b, q[0]).equalsIgnoreCase("false")) continue;
            else {
                JsonObject item = find(lists.getAsJsonArray(q[3]), q[4], s(b, q[1]));
                if (item == null) err = "Please choose a reason for every answer No";
                else if (s(item, q[5]).equalsIgnoreCase("Others") && s(b, q[2]).trim().isEmpty()) err = "Please enter the other reason";
            }
        }
        double rating = -1;
        try {
            rating = Double.parseDouble(s(b, "food_quality"));
        } catch (NumberFormatException ignored) {
        }
        if (err == null && (rating < 0 || rating > 5)) err = "Please rate the food quality";
        if (err != null) return json(200, "ResponseCode", "02", "ResponseDesc", err);
        JsonObject f = b.deepCopy();
        f.addProperty("feedback_id", StubServer.nextId("FBK", s.arr("feedback")));
        f.addProperty("student_id", s(st, "stu_id"));
        f.addProperty("date", LocalDate.now().toString());
        s.arr("feedback").add(f);
        return json(200, "ResponseCode", "01", "ResponseDesc", "Feedback submitted successfully. Reference " + s(f, "feedback_id"));
    }
}
