/*
 * Registers HTTP handlers on a StubServer that list students by secretariat code, list a student's
 * stored receipts, confirm an Aadhaar number, record a secretariat fee survey, and upload and
 * download Base64 documents, all reading and writing the server's shared JSON data (the
 * weaStudents array and the documents object). A fee update passes only after
 * AadhaarAuthConfirmation has stored aadhaar_confirmed on that student. Options 1 and 2 also need
 * receipts whose photos were first stored through POST /dms, because documentOf matches each
 * FeeDocument against the stored documents and rejects a photo used twice. A successful update
 * sets secr_updated to true, which blocks any later update, and subtracts the receipt total from
 * pending_amt. GET /dms returns the decoded bytes with a content type taken from leading PNG or
 * JPEG signature bytes, while login, which register does not route, checks a weaEmployees entry
 * and records a W:-prefixed employee token in the server's token map.
 */
package stubserver;

// Stand-in for the WEA services (employee sign-in, secretariat students, fee verification, Aadhaar
// confirmation) and the DMS that stores receipt photos and serves them back; part of StubServer.

import static stubserver.StubServer.json;
import static stubserver.StubServer.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

final class WeaApi {
    private WeaApi() {
    }

    static final String[] STUDENT = {"stu_id", "stu_name", "fname", "mname", "coll_name", "course_name", "course_year", "tution_fee", "total_fee",
            "released_amt", "pending_amt", "dat_of_admission", "parent_contactno", "stu_mobileno", "mother_uid", "stu_uid", "secr_updated",
            "fee_update_status", "stu_paid_status", "total_paid_amount", "secr_feepaid_option"};
    static final String[] OPTIONS = {"", "Fully Paid", "Partially Paid", "Not Paid", "Discontinued", "Death"};

    static void register(StubServer s) {
        s.rest("GET /main/api/auth/feePaidSecr/getSecrWiseStudentDatan/*", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr("weaStudents"))
                if (s(e.getAsJsonObject(), "secr_code").equals(r.rest)) out.add(StubServer.pick(e.getAsJsonObject(), STUDENT));
            return out.size() == 0 ? json(200, "scode", "0", "sdesc", "No students found for secretariat " + r.rest)
                    : json(200, "scode", "1", "sdesc", "Success", "getSecrWiseStudentData", out);
        });
        s.rest("GET /main/api/auth/feePaidSecr/getStudentDocumentData/*", r -> {
            JsonObject st = s.find("weaStudents", "stu_id", r.rest);
            JsonArray out = new JsonArray();
            for (JsonElement e : st == null ? new JsonArray() : st.getAsJsonArray("receipts")) {
                JsonObject o = new JsonObject(), rc = e.getAsJsonObject();
                o.addProperty("stu_id", r.rest);
                o.addProperty("fee_document", s.base() + "dms/" + s(rc, "document"));
                o.addProperty("paid_amount", s(rc, "amount"));
                o.addProperty("paid_date", s(rc, "date"));
                out.add(o);
            }
            return out.size() == 0 ? json(200, "scode", "0", "sdesc", "No fee documents found for student " + r.rest)
                    : json(200, "scode", "1", "sdesc", "Success", "getStudentDocumentData", out);
        });
        s.rest("POST /main/api/auth/AadhaarAuthConfirmation", r -> {
            JsonObject b = r.json(), st = student(s, s(b, "userid"), s(b, "appl_id"));
            String a = s(b, "adharno");
            String err = st == null ? "Student " + s(b, "appl_id") + " not found in secretariat " + s(b, "userid") : s.pidError(a, s(b, "pid"));
            if (err == null && !a.equals(s(st, "mother_uid")) && !a.equals(s(st, "stu_uid"))) err = "Aadhaar number is not the mother's or the student's";
            if (err == null) st.addProperty("aadhaar_confirmed", a);
            return json(200, "scode", err == null ? "01" : "02", "sdesc", err == null ? "Aadhaar authentication successful" : err);
        });
        s.rest("POST /main/api/auth/feePaidSecr/feeDataUpdateBySecrn", r -> feeUpdate(s, r.json()));
        s.rest("POST /dms", r -> {
            JsonArray files = new JsonParser().parse(r.body).getAsJsonArray(), out = new JsonArray();
            for (JsonElement e : files) {
                JsonObject f = e.getAsJsonObject();
                String id = storeDocument(s, s(f, "fileName"), s(f, "filePath"), s(f, "base64File"));
                if (id == null) return json(400, "status", "Failure", "message", "base64File is not a valid document");
                JsonObject o = new JsonObject();
                o.addProperty("documentId", id);
                o.addProperty("fileName", s(f, "fileName"));
                o.addProperty("documentUrl", s.base() + "dms/" + id);
                out.add(o);
            }
            return json(200, "status", "Success", "documents", out);
        });
        s.rest("GET /dms/*", r -> {
            JsonObject d = s.data.getAsJsonObject("documents").getAsJsonObject(r.rest);
            if (d == null) return json(404, "status", "Failure", "message", "Document " + r.rest + " not found");
            byte[] bytes = Base64.getDecoder().decode(s(d, "base64"));
            String type = bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' ? "image/png"
                    : bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8 ? "image/jpeg" : "application/octet-stream";
            return new StubServer.Reply(200, type, bytes);
        });
    }

    /**
     * WEA employee sign-in (the same address as the student's): besides responseCode, token and
     * stu_id (the employee id), it answers user_type "WEA", empl_first_name, candidate_name,
     * district_name, mobile and secr_code. Null when the mobile and password are not a WEA login.
     */
    static StubServer.Reply login(StubServer s, String mobile, String pass) {
        JsonObject w = s.find("weaEmployees", "mobile", mobile);
        if (w == null || !pass.equals(s(w, "password"))) return null;
        String token = java.util.UUID.randomUUID().toString();
        s.tokens.put(token, "W:" + s(w, "empId"));
        return json(200, "responseCode", "01", "responseDesc", "Login successful", "username", mobile, "stu_id", s(w, "empId"), "token", token,
                "user_type", "WEA", "empl_first_name", s(w, "firstName"), "candidate_name", s(w, "candidateName"),
                "district_name", s(w, "district"), "mobile", mobile, "secr_code", s(w, "secrCode"));
    }

    /** Stores a Base64 document (a "data:...;base64," prefix is dropped); its id, or null if it is not Base64. */
    static String storeDocument(StubServer s, String name, String path, String base64) {
        String b = base64 == null ? "" : base64.replaceFirst("^data:[^;,]*;(base64,)?", "").trim();
        if (!StubServer.b64(b)) return null;
        JsonObject docs = s.data.getAsJsonObject("documents"), d = new JsonObject();
        String id = String.format("DMS%06d", docs.entrySet().size() + 1);
        d.addProperty("fileName", name);
        d.addProperty("filePath", path);
        d.addProperty("base64", Base64.getEncoder().encodeToString(Base64.getMimeDecoder().decode(b)));
        docs.add(id, d);
        return id;
    }

    private static JsonObject student(StubServer s, String secr, String id) {
        JsonObject st = s.find("weaStudents", "stu_id", id);
        return st != null && s(st, "secr_code").equals(secr) ? st : null;
    }

    /** The secretariat's fee survey of a student; 1 fully / 2 partially paid need receipts within the pending amount. */
    private static StubServer.Reply feeUpdate(StubServer s, JsonObject b) {
        JsonObject st = student(s, s(b, "SecrCode"), s(b, "stuId"));
        int option;
        try {
            option = Integer.parseInt(s(b, "secrPaidOpinion"));
        } catch (NumberFormatException e) {
            option = 0;
        }
        String paid = s(b, "stuPaidStatus"), err = null;
        if (st == null) err = "Student " + s(b, "stuId") + " not found in secretariat " + s(b, "SecrCode");
        else if (!"false".equalsIgnoreCase(s(st, "secr_updated"))) err = "Survey already completed for student " + s(st, "stu_id");
        else if (s(st, "aadhaar_confirmed").isEmpty()) err = "Aadhaar authentication of the mother or the student is pending";
        else if (option < 1 || option > 5 || !paid.equals(option <= 2 ? "Y" : "N")) err = "Please select a valid fee paid option";
        else if (!b.has("latitude") || b.get("latitude").getAsDouble() == 0 && b.get("longitude").getAsDouble() == 0) err = "Location is required";
        JsonArray receipts = new JsonArray();
        long total = 0;
        Set<String> used = new HashSet<>();
        if (err == null && option <= 2) {
            for (JsonElement e : b.getAsJsonArray("fee_entries")) {
                JsonObject f = e.getAsJsonObject(), rc = new JsonObject();
                String doc = documentOf(s, s(f, "FeeDocument"));
                long amount;
                try {
                    amount = Long.parseLong(s(f, "paidAmount").trim());
                    LocalDate.parse(s(f, "rec_date"), DateTimeFormatter.ofPattern("dd-MM-yyyy"));
                } catch (RuntimeException x) {
                    err = "Each receipt needs an amount and a date";
                    break;
                }
                if (amount <= 0) err = "Each receipt amount must be more than zero";
                else if (doc == null || !used.add(doc)) err = "Each receipt needs its uploaded photo";
                if (err != null) break;
                total += amount;
                rc.addProperty("amount", amount);
                rc.addProperty("date", s(f, "rec_date"));
                rc.addProperty("document", doc);
                receipts.add(rc);
            }
            if (err == null && receipts.size() == 0) err = "At least one receipt is required";
            if (err == null && total > Long.parseLong(s(st, "pending_amt"))) err = "Total receipt amount " + total + " exceeds the pending amount " + s(st, "pending_amt");
        }
        if (err != null) return json(200, "scode", "02", "sdesc", err);
        st.addProperty("secr_updated", "true");
        st.addProperty("stu_paid_status", paid);
        st.addProperty("fee_update_status", OPTIONS[option]);
        st.addProperty("secr_feepaid_option", String.valueOf(option));
        st.addProperty("total_paid_amount", String.valueOf(total));
        st.addProperty("pending_amt", String.valueOf(Long.parseLong(s(st, "pending_amt")) - total));
        st.addProperty("latitude", b.get("latitude").getAsDouble());
        st.addProperty("longitude", b.get("longitude").getAsDouble());
        st.addProperty("surveyed_on", LocalDate.now().toString());
        st.add("receipts", receipts);
        return json(200, "scode", "01", "sdesc", "Fee details of " + s(st, "stu_name") + " updated successfully");
    }

    /** The stored document a FeeDocument names: the DMS answer the app kept, a document id, or its URL. */
    private static String documentOf(StubServer s, String value) {
        JsonObject docs = s.data.getAsJsonObject("documents");
        String v = value == null ? "" : value.trim();
        if (v.startsWith("{")) try {
            JsonArray d = new JsonParser().parse(v).getAsJsonObject().getAsJsonArray("documents");
            v = d == null || d.size() == 0 ? "" : s(d.get(0).getAsJsonObject(), "documentId");
        } catch (RuntimeException e) {
            return null;
        }
        v = v.substring(v.lastIndexOf('/') + 1);
        return docs.has(v) ? v : null;
    }
}
