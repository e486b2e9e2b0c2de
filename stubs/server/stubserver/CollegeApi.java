/*
 * Registers SOAP and REST handlers on the StubServer; each reads and changes the server's JSON
 * records of colleges, clerks and applications, so later calls see earlier changes. Sign-in
 * compares the MD5 of the stored password with the one sent, case-insensitively. A successful
 * principal or student authentication sets "authenticated" on the matching record, which login and
 * the application lookup then report. Proceedings are gathered from each clerk's list and stamped
 * with that clerk's office code; the clerk's fingerprint sign-in lists unconfirmed dates, and the
 * confirmation call marks one proceeding confirmed with today's date.
 */
package stubserver;

// Stand-in for the college services: college sign-in, principal and student Aadhaar authentication,
// application-id lookup, college location, and the clerk's bill confirmation; part of StubServer.

import static stubserver.StubServer.el;
import static stubserver.StubServer.json;
import static stubserver.StubServer.s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class CollegeApi {
    private CollegeApi() {
    }

    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    static void register(StubServer s) {
        s.soap("soap", "getCollegeLoginDetailsApp", a -> login(s, a.get("arg0"), a.get("arg1")));
        s.rest("POST /aadhaar-auth", r -> {
            JsonObject b = r.json(), c = s.find("colleges", "code", s(b, "coll_code"));
            String err = c == null ? "College code not found" : principalError(s, c, s(b, "adharno"), s(b, "pid"));
            if (err == null) c.addProperty("authenticated", true);
            return json(200, "scode", err == null ? "01" : "02", "sdesc", err == null ? "Principal Aadhaar authentication successful" : err);
        });
        s.soap("soap", "getCollegeAuthenticate", a -> {
            JsonObject c = s.find("colleges", "code", a.get("arg0").replaceAll("_Iris$", ""));
            String err = c == null ? "College code not found" : principalError(s, c, a.get("arg1"), StubServer.unbase64(a.get("arg2")));
            if (err == null) c.addProperty("authenticated", true);
            return err == null ? "SUCCESS" : "FAILURE*02*" + err;
        });
        s.soap("soap", "getStatus", a -> status(s, a.get("arg4"), a.get("arg0")));
        s.rest("POST /main/api/auth/getStatus", r -> {
            JsonObject b = r.json();
            if (s(b, "appl_id").trim().isEmpty()) return json(200, "scode", "02", "sdesc", "0*Please enter the application id");
            return json(200, "scode", "01", "result", status(s, s(b, "user"), s(b, "appl_id").trim()));
        });
        s.rest("POST /main/api/auth/app-student-auth", r -> {
            JsonObject b = r.json();
            String err = studentAuth(s, s(b, "userid"), s(b, "appl_id"), s(b, "adharno"), s(b, "pid"));
            return json(200, "scode", err == null ? "01" : "02", "sdesc", err == null ? "Student Aadhaar authentication successful" : err);
        });
        s.soap("soap", "checkAdharAuth", a -> {
            String err = studentAuth(s, a.get("arg5"), a.get("arg0").replaceAll("_Iris$", ""), a.get("arg1"), StubServer.unbase64(a.get("arg2")));
            return err == null ? "SUCCESS" : err;
        });
        s.soap("soap", "getCollegeBuildingLatLong_new", a -> location(s, a.get("arg0"), a.get("arg3")));
        s.soap("soap", "getApproveProceedingLogin", a -> clerkLogin(s, a.get("arg0"), StubServer.unbase64(a.get("arg1"))));
        s.soap("soap", "getProceedingNos", a -> {
            StringBuilder x = new StringBuilder("<data>");
            for (JsonObject p : proceedings(s))
                if (s(p, "office_code").equals(a.get("arg0")) && s(p, "date").equals(a.get("arg1")) && s(p, "type").equalsIgnoreCase(a.get("arg2"))
                        && !p.get("confirmed").getAsBoolean()) {
                    long amount = 0;
                    for (JsonElement e : p.getAsJsonArray("students")) amount += e.getAsJsonObject().get("total_amount").getAsLong();
                    x.append("<proceedings>").append(el("proceedings_no", s(p, "no"))).append(el("no_of_students", "" + p.getAsJsonArray("students").size()))
                            .append(el("amt_released", "" + amount)).append(el("proceedings_date", s(p, "date"))).append("</proceedings>");
                }
            return x.append("</data>").toString();
        });
        s.soap("soap", "getProceedingStudents", a -> {
            StringBuilder x = new StringBuilder("<data>");
            for (JsonObject p : proceedings(s))
                if (s(p, "no").equals(a.get("arg0")))
                    for (JsonElement e : p.getAsJsonArray("students")) {
                        x.append("<students>");
                        for (String k : new String[]{"coll_name", "stu_id", "stu_name", "attendence_month", "total_amount"})
                            x.append(el(k, s(e.getAsJsonObject(), k)));
                        x.append("</students>");
                    }
            return x.append("</data>").toString();
        });
        s.soap("soap", "ConfirmProceedingUpdate", a -> {
            for (JsonObject p : proceedings(s))
                if (s(p, "no").equals(a.get("arg0"))) {
                    if (p.get("confirmed").getAsBoolean()) return "Proceeding " + s(p, "no") + " is already confirmed";
                    p.addProperty("confirmed", true);
                    p.addProperty("confirmed_on", LocalDate.now().format(DMY));
                    return "Proceeding " + s(p, "no") + " confirmed successfully";
                }
            return "Proceeding " + a.get("arg0") + " not found";
        });
    }

    /**
     * College sign-in, the password arriving as its MD5: "1#College Name:..*College Code:..*Principal Name:..*
     * Designation:..*Aadhaar No:.." while the principal has not authenticated, "0#.." once they have,
     * "2#Clerk:..*Office Code:.." for a clerk's account, "1#0*message" otherwise.
     */
    private static String login(StubServer s, String user, String md5) throws Exception {
        JsonObject c = s.find("colleges", "userId", user), k = s.find("clerks", "userId", user);
        if (c != null && StubServer.md5(s(c, "password")).equalsIgnoreCase(md5)) {
            if (c.get("authenticated").getAsBoolean()) return "0#Principal already authenticated for " + s(c, "code");
            JsonObject p = c.getAsJsonObject("principal");
            return "1#College Name:" + s(c, "name") + "*College Code:" + s(c, "code") + "*Principal Name:" + s(p, "name")
                    + "*Designation:" + s(p, "designation") + "*Aadhaar No:" + s(p, "aadhaar");
        }
        if (k != null && StubServer.md5(s(k, "password")).equalsIgnoreCase(md5))
            return "2#Clerk:" + s(k, "name") + "*Office Code:" + s(k, "officeCode");
        return "1#0*Invalid user id or password";
    }

    private static String principalError(StubServer s, JsonObject c, String aadhaar, String pid) {
        String err = s.pidError(aadhaar, pid);
        if (err == null && !aadhaar.equals(s(c.getAsJsonObject("principal"), "aadhaar"))) err = "Aadhaar number does not match the principal of " + s(c, "code");
        return err;
    }

    /**
     * Application-id lookup for a signed-in college user: "Student Name:..*Father Name:..*Course:..*Aadhaar No:..*
     * Account No:..*Bank Branch:..*Finger:..", or "0*message" (unknown, another college's, already
     * authenticated), or "2*message" when the user is not a college login.
     */
    private static String status(StubServer s, String user, String applId) {
        JsonObject c = s.find("colleges", "userId", user), a = s.find("applications", "applId", applId);
        if (c == null) return "2*Your session is not valid. Please login again";
        if (a == null) return "0*Application id " + applId + " not found";
        if (!s(a, "college").equals(s(c, "code"))) return "0*Application id " + applId + " does not belong to college " + s(c, "code");
        if (a.get("authenticated").getAsBoolean()) return "0*Student of application id " + applId + " is already authenticated";
        return "Student Name:" + s(a, "name") + "*Father Name:" + s(a, "father") + "*Course:" + s(a, "course") + "*Aadhaar No:" + s(a, "aadhaar")
                + "*Account No:" + s(a, "account") + "*Bank Branch:" + s(a, "branch") + "*Finger:" + s(a, "finger");
    }

    private static String studentAuth(StubServer s, String user, String applId, String aadhaar, String pid) {
        JsonObject c = s.find("colleges", "userId", user), a = s.find("applications", "applId", applId);
        if (c == null) return "Your session is not valid. Please login again";
        if (a == null || !s(a, "college").equals(s(c, "code"))) return "Application id " + applId + " not found for college " + s(c, "code");
        String err = s.pidError(aadhaar, pid);
        if (err == null && !aadhaar.equals(s(a, "aadhaar"))) err = "Aadhaar number does not match the student of " + applId;
        if (err == null) a.addProperty("authenticated", true);
        return err;
    }

    /** The college's position "lat,long~city--postal code--address". */
    private static String location(StubServer s, String code, String value) {
        JsonObject c = s.find("colleges", "code", code);
        if (c == null) return "College code " + code + " not found";
        String v = value == null ? "" : value;
        String[] ll = v.split("~", 2)[0].split(",");
        double lat, lng;
        try {
            lat = Double.parseDouble(ll[0].trim());
            lng = Double.parseDouble(ll[1].trim());
        } catch (RuntimeException e) {
            return "Invalid location";
        }
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180) return "Invalid location";
        String[] addr = (v.contains("~") ? v.split("~", 2)[1] : "").split("--", 3);
        JsonObject l = new JsonObject();
        l.addProperty("latitude", lat);
        l.addProperty("longitude", lng);
        l.addProperty("city", addr[0]);
        l.addProperty("postal_code", addr.length > 1 ? addr[1] : "");
        l.addProperty("address", addr.length > 2 ? addr[2] : "");
        l.addProperty("updated_on", LocalDate.now().format(DMY));
        c.add("location", l);
        return "Location updated successfully for college " + code;
    }

    /** Clerk fingerprint sign-in: the dates with proceedings still to confirm, oldest first. */
    private static String clerkLogin(StubServer s, String user, String pid) {
        JsonObject k = s.find("clerks", "userId", user);
        String err = k == null ? "Clerk " + user + " not found" : s.pidError(s(k, "aadhaar"), pid);
        if (err != null) return "<data>" + el("errorcode", "1") + el("error", err) + "</data>";
        List<String> dates = new ArrayList<>();
        for (JsonObject p : proceedings(s))
            if (s(p, "office_code").equals(s(k, "officeCode")) && !p.get("confirmed").getAsBoolean() && !dates.contains(s(p, "date"))) dates.add(s(p, "date"));
        dates.sort(Comparator.comparing(d -> LocalDate.parse(d, DMY)));
        StringBuilder x = new StringBuilder("<data>");
        for (String d : dates)
            x.append("<proceeding_dates>").append(el("proceeding_date", d)).append(el("office_code", s(k, "officeCode"))).append("</proceeding_dates>");
        return x.append("</data>").toString();
    }

    /** Every proceeding of every clerk, with its office code. */
    private static List<JsonObject> proceedings(StubServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement k : s.arr("clerks"))
            for (JsonElement p : k.getAsJsonObject().getAsJsonArray("proceedings")) {
                p.getAsJsonObject().addProperty("office_code", s(k.getAsJsonObject(), "officeCode"));
                out.add(p.getAsJsonObject());
            }
        return out;
    }
}
