package stubserver;

/*
 * Stand-in for the servers the app talks to: its REST services, its SOAP services (JAX-WS style at
 * /soap, ASP.NET style at /stu), the DMS, the app-version check, and UIDAI's Aadhaar authentication.
 * Runs on 127.0.0.1; the app reaches it when -Djnb.server=<base()> is set. Its data is seeded from
 * stubs/server/data.json (or -Djnb.data) and kept in memory; what the app sends changes it.
 * Query values are URL-decoded as a servlet container decodes them ('+' is a space, %XX a byte).
 *
 * PID_DATA accepted by the Aadhaar authentication stand-in (the RD-device stand-in must produce it):
 *   <PidData>
 *     <Resp errCode="0" errInfo="Success" fCount="1" fType="2" iCount="0" iType="0" pCount="0" pType="0" .../>
 *     <DeviceInfo dpId="STUB" rdsId="STUB" rdsVer="1.0" mi="STUB" mc="..."/>
 *     <Skey ci="20991231">base64</Skey>
 *     <Hmac>base64</Hmac>
 *     <Data type="X">base64</Data>
 *   </PidData>
 * It is accepted when the root is PidData, Resp has errCode "0" and fCount+iCount+pCount >= 1 (an empty
 * count is 0), DeviceInfo has non-empty dpId and rdsId, Skey has a ci attribute and Base64 text, Hmac is
 * Base64 text, Data has type "X" or "P" and Base64 text, and the Aadhaar number sent with it is one the
 * data knows and belongs to the person being authenticated. Otherwise the reason is answered (errInfo
 * when errCode is not "0"). The REST callers send the PID_DATA text; the SOAP callers send it Base64-encoded.
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class StubServer {
    interface Rest { Reply on(Req r) throws Exception; }
    interface Soap { String on(Map<String, String> args) throws Exception; }

    /** One request: method, normalised path (the part after a "/*" route's prefix in rest), query, body. */
    static final class Req {
        String method, path, rest, body;
        final Map<String, String> query = new HashMap<>();
        HttpExchange ex;
        JsonObject json() { return new JsonParser().parse(body).getAsJsonObject(); }
        String header(String name) { String v = ex.getRequestHeaders().getFirst(name); return v == null ? "" : v; }
    }

    static final class Reply {
        final int status; final String type; final byte[] bytes;
        Reply(int status, String type, byte[] bytes) { this.status = status; this.type = type; this.bytes = bytes; }
    }

    private final HttpServer http;
    private final String base;
    private final Map<String, Rest> rest = new HashMap<>();
    private final Map<String, Soap> soap = new HashMap<>();
    /** Held in memory; reset() reloads it from the data file. */
    JsonObject data;
    /** Sign-in tokens: token -> "S:" + stu_id for a student, "W:" + empId for a WEA employee. */
    final Map<String, String> tokens = new HashMap<>();
    /** Password-reset OTPs by mobile number, and the numbers whose OTP has been validated. */
    final Map<String, String> otps = new HashMap<>();
    final Set<String> otpValidated = new TreeSet<>();

    private StubServer(int port) throws Exception {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        rest("GET /AppApi/api/auth/app", r -> {
            JsonObject app = data.getAsJsonObject("app");
            return json(200, "Status", s(app, "Status"), "Version", s(app, "Version"),
                    "Message", s(app, "Message"), "AndroidLink", s(app, "AndroidLink"));
        });
        StudentApi.register(this);
        CollegeApi.register(this);
        WeaApi.register(this);
        QrApi.register(this);
        http.start();
    }

    /** Starts the server on 127.0.0.1 at the port (0 = any free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start: " + e, e);
        }
    }

    /** The value for -Djnb.server, e.g. "http://127.0.0.1:8089/". */
    public String base() { return base; }

    /** Reloads the data file and forgets tokens and OTPs, so a test starts from the seed. */
    public synchronized void reset() {
        try {
            String file = System.getProperty("jnb.data", "stubs/server/data.json");
            data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the stub server's data file: " + e, e);
        }
        tokens.clear();
        otps.clear();
        otpValidated.clear();
    }

    /** The OTP the server last issued for a mobile number (also printed to the log), or null. */
    public synchronized String otp(String mobile) { return otps.get(mobile); }

    public static void main(String[] args) {
        int port = Integer.getInteger("jnb.port", 8089);
        StubServer s = start(port);
        System.out.println("Stub server at " + s.base());
        System.out.println("Point the app at it with: -Djnb.server=" + s.base());
    }

    // ---- routing ----

    /** Registers a REST route, "METHOD /path"; a path ending in "/*" takes any rest of the path. */
    void rest(String route, Rest h) { rest.put(route, h); }

    /** Registers a SOAP method at an endpoint: "soap" (JAX-WS answer) or "stu" (ASP.NET answer). */
    void soap(String endpoint, String method, Soap h) { soap.put(endpoint + " " + method, h); }

    private synchronized void handle(HttpExchange ex) {
        Reply reply;
        try {
            Req r = new Req();
            r.ex = ex;
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) r.query.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
            byte[] raw = readAll(ex.getRequestBody());
            r.body = text(raw, ex.getRequestHeaders().getFirst("Content-Type"));
            System.out.println("[stub] " + r.method + " " + ex.getRequestURI());
            if (r.method.equals("POST") && (r.path.equals("/soap") || r.path.equals("/stu"))) {
                reply = soapCall(r, raw, r.path.substring(1));
            } else {
                Rest h = rest.get(r.method + " " + r.path);
                if (h == null) for (Map.Entry<String, Rest> e : rest.entrySet()) {
                    String k = e.getKey();
                    String prefix = k.substring(0, k.length() - 1);
                    if (k.endsWith("/*") && (r.method + " " + r.path).startsWith(prefix)) {
                        r.rest = (r.method + " " + r.path).substring(prefix.length());
                        h = e.getValue();
                        break;
                    }
                }
                reply = h == null ? json(404, "status", 404, "error", "Not Found", "message", "No endpoint " + r.method + " " + r.path) : h.on(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = json(500, "status", 500, "error", "Internal Server Error", "message", String.valueOf(e));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
            if (reply.bytes.length > 0) ex.getResponseBody().write(reply.bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    // ---- SOAP ----

    private Reply soapCall(Req r, byte[] raw, String endpoint) throws Exception {
        Element body = null, call = null;
        for (Node n = parseXml(raw).getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && "Body".equals(n.getLocalName())) body = (Element) n;
        for (Node n = body == null ? null : body.getFirstChild(); n != null && call == null; n = n.getNextSibling())
            if (n instanceof Element) call = (Element) n;
        String action = r.header("SOAPAction").replace("\"", "");
        String method = call != null ? call.getLocalName() : action.substring(action.lastIndexOf('/') + 1);
        String ns = call != null && call.getNamespaceURI() != null ? call.getNamespaceURI() : "http://tempuri.org/";
        Map<String, String> args = new LinkedHashMap<>();
        for (Node n = call == null ? null : call.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element) args.put(n.getLocalName(), n.getTextContent());
        Soap h = soap.get(endpoint + " " + method);
        if (h == null) return soapFault("No operation " + method + " at /" + endpoint);
        String answer = h.on(args);
        String inner = endpoint.equals("stu")
                ? "<" + method + "Response xmlns=\"" + esc(ns) + "\"><" + method + "Result>" + answer + "</" + method + "Result></" + method + "Response>"
                : "<ns2:" + method + "Response xmlns:ns2=\"" + esc(ns) + "\"><return>" + esc(answer) + "</return></ns2:" + method + "Response>";
        return new Reply(200, "text/xml; charset=utf-8", envelope(inner).getBytes(StandardCharsets.UTF_8));
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>";
    }

    private static Reply soapFault(String text) {
        return new Reply(500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
                + esc(text) + "</faultstring></soap:Fault>").getBytes(StandardCharsets.UTF_8));
    }

    static Document parseXml(byte[] xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
    }

    /** "<tag>text</tag>" with the text escaped. */
    static String el(String tag, String text) { return "<" + tag + ">" + esc(text) + "</" + tag + ">"; }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- Aadhaar authentication (UIDAI stand-in) ----

    /**
     * Checks a PID block (see the top of this file) for an Aadhaar number. Returns null when it is
     * accepted, otherwise the reason to show.
     */
    String pidError(String aadhaar, String pid) {
        if (aadhaar == null || !aadhaar.matches("\\d{12}")) return "Invalid Aadhaar number";
        if (!knownAadhaar(data, aadhaar)) return "Aadhaar number not found";
        Element root;
        try {
            root = parseXml(pid.trim().getBytes(StandardCharsets.UTF_8)).getDocumentElement();
        } catch (Exception e) {
            return "Invalid PID block";
        }
        Element resp = child(root, "Resp"), dev = child(root, "DeviceInfo"), skey = child(root, "Skey"),
                hmac = child(root, "Hmac"), pd = child(root, "Data");
        if (!"PidData".equals(root.getTagName()) || resp == null) return "Invalid PID block";
        if (!"0".equals(resp.getAttribute("errCode")))
            return "Capture failed: " + (resp.getAttribute("errInfo").isEmpty() ? "error " + resp.getAttribute("errCode") : resp.getAttribute("errInfo"));
        if (count(resp, "fCount") + count(resp, "iCount") + count(resp, "pCount") < 1) return "No biometric captured";
        if (dev == null || dev.getAttribute("dpId").isEmpty() || dev.getAttribute("rdsId").isEmpty()) return "Unregistered device";
        if (skey == null || skey.getAttribute("ci").isEmpty() || !b64(skey.getTextContent()) || hmac == null || !b64(hmac.getTextContent())
                || pd == null || !(pd.getAttribute("type").equals("X") || pd.getAttribute("type").equals("P")) || !b64(pd.getTextContent()))
            return "Invalid PID block";
        return null;
    }

    /** Decodes the Base64 (line breaks allowed) PID block that the SOAP callers send. */
    static String unbase64(String s) {
        try {
            return new String(Base64.getMimeDecoder().decode(s == null ? "" : s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static boolean knownAadhaar(JsonElement e, String aadhaar) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                String k = m.getKey();
                if ((k.equals("aadhaar") || k.endsWith("_uid")) && m.getValue().isJsonPrimitive() && m.getValue().getAsString().equals(aadhaar)) return true;
                if (knownAadhaar(m.getValue(), aadhaar)) return true;
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (knownAadhaar(x, aadhaar)) return true;
        }
        return false;
    }

    private static Element child(Element e, String name) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && ((Element) n).getTagName().equals(name)) return (Element) n;
        return null;
    }

    private static int count(Element e, String attr) {
        try {
            return Integer.parseInt(e.getAttribute(attr).trim());
        } catch (NumberFormatException x) {
            return 0;
        }
    }

    static boolean b64(String s) {
        s = s == null ? "" : s.trim();
        try {
            return !s.isEmpty() && Base64.getMimeDecoder().decode(s).length > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    // ---- JSON and data helpers ----

    /** A JSON answer from key/value pairs (values: String, Number, Boolean or JsonElement). */
    static Reply json(int status, Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return json(status, o);
    }

    static Reply json(int status, JsonElement o) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    static final Reply UNAUTHORIZED = json(401, "status", 401, "error", "Unauthorized", "message", "Invalid or expired token");

    /** The signed-in account ("S:" student or "W:" WEA) of the request's Bearer token, or null. */
    String signedIn(Req r) {
        String a = r.header("Authorization");
        return a.startsWith("Bearer ") ? tokens.get(a.substring(7).trim()) : null;
    }

    JsonArray arr(String name) { return data.getAsJsonArray(name); }

    /** The first object of a data array whose key has the value, or null. */
    JsonObject find(String array, String key, String value) {
        return find(arr(array), key, value);
    }

    static JsonObject find(JsonArray a, String key, String value) {
        if (a != null && value != null)
            for (JsonElement e : a) if (e.isJsonObject() && value.equals(s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    /** A member as text ("" when missing or null). */
    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A JSON object with the listed keys of o (missing ones as ""). */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) r.addProperty(k, s(o, k));
        return r;
    }

    /** The next id "PREFIX0001", "PREFIX0002", ... for the records of a data array. */
    static String nextId(String prefix, JsonArray records) { return String.format("%s%04d", prefix, records.size() + 1); }

    static String md5(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
        return b.toString();
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Request body text: the Content-Type charset, else UTF-8, else ISO-8859-1 (the app's StringEntity default). */
    private static String text(byte[] raw, String type) {
        if (type != null && type.toLowerCase().contains("charset=")) {
            try {
                return new String(raw, type.substring(type.toLowerCase().indexOf("charset=") + 8).split(";")[0].trim());
            } catch (Exception ignored) {
            }
        }
        try {
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(raw)).toString();
        } catch (CharacterCodingException e) {
            return new String(raw, StandardCharsets.ISO_8859_1);
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
