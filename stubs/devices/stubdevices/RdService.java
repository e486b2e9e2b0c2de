package stubdevices;

/*
 * Stand-in for an Aadhaar RD service app and its fingerprint or iris device, which no machine here has.
 * It answers the in.gov.uidai.rdservice.fp.CAPTURE and iris.CAPTURE intents as such an app does: it reads
 * the PID_OPTIONS the screen sends and hands back PID_DATA with the counts asked for, the device's
 * details and a captured (here random) block in the shape stubs/server's authentication accepts.
 */

import android.content.Intent;
import android.util.Base64;

import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.xml.parsers.DocumentBuilderFactory;

public final class RdService {

    private static final SecureRandom random = new SecureRandom();

    /** The result intent the RD service returns for a capture request. */
    public static Intent capture(Intent request) {
        String pid;
        try {
            Element opts = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(request.getStringExtra("PID_OPTIONS").getBytes(StandardCharsets.UTF_8)))
                    .getElementsByTagName("Opts").item(0);
            int fingers = count(opts, "fCount"), irises = count(opts, "iCount"), faces = count(opts, "pCount");
            if (fingers + irises + faces == 0) {
                pid = "<PidData><Resp errCode=\"730\" errInfo=\"Capture count not given\"/></PidData>";
            } else {
                pid = "<PidData><Resp errCode=\"0\" errInfo=\"Success\" fCount=\"" + fingers + "\" fType=\"" + opts.getAttribute("fType")
                        + "\" iCount=\"" + irises + "\" iType=\"" + opts.getAttribute("iType") + "\" pCount=\"" + faces
                        + "\" pType=\"" + opts.getAttribute("pType") + "\" nmPoints=\"30\" qScore=\"80\"/>"
                        + "<DeviceInfo dpId=\"STUB\" rdsId=\"STUB.RD\" rdsVer=\"1.0\" mi=\"" + (irises > 0 ? "IRIS" : "FINGER")
                        + "\" mc=\"" + block(64) + "\" dc=\"stub-device\"/>"
                        + "<Skey ci=\"20991231\">" + block(256) + "</Skey><Hmac>" + block(32) + "</Hmac>"
                        + "<Data type=\"X\">" + block(512) + "</Data></PidData>";
            }
        } catch (Exception e) {
            pid = "<PidData><Resp errCode=\"710\" errInfo=\"Invalid PID options\"/></PidData>";
        }
        return new Intent().putExtra("PID_DATA", pid);
    }

    private static int count(Element opts, String name) {
        String v = opts.getAttribute(name).trim();
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    private static String block(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.encodeToString(b, Base64.NO_WRAP);
    }
}
