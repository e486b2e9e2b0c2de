// Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope, which no registry here serves; only the members this app calls.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

/** A SOAP 1.1 envelope: the request body going out and the answer coming back. */
public abstract class SoapEnvelope {

    /** SOAP 1.1, the only version written. */
    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** The answer read by the transport (see subclasses for its form). */
    public Object bodyIn;
    /** The request put in the body. */
    public Object bodyOut;

    public SoapEnvelope(int version) {
    }

    /** The whole request document. */
    public abstract String write();

    /** Reads an answer document into bodyIn; a SOAP Fault is thrown as an IOException. */
    public abstract void parse(InputStream in) throws IOException, XmlPullParserException;
}
