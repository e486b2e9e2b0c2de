// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope, which no registry here serves; only the members this app calls.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Writes a SoapObject as the body of a SOAP 1.1 request and reads the answer's result.
 * bodyIn becomes a SoapPrimitive holding the text of the first child of the response element
 * (the "return" element, or "&lt;method&gt;Result" for .NET); when that child holds elements (an
 * ASP.NET DataSet) the text is its inner XML.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** True for ASP.NET services: the arguments are then qualified with the method's namespace. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public Object getResponse() {
        return bodyIn;
    }

    @Override
    public String write() {
        SoapObject method = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\" xmlns:i=\"").append(XSI)
                .append("\"><soap:Body>");
        // .NET: the method's namespace is the default one, so the arguments fall in it too.
        // Otherwise only the method element is qualified and the arguments are unqualified.
        String tag = dotNet ? method.name : "n0:" + method.name;
        xml.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                .append(escape(method.namespace)).append("\">");
        for (PropertyInfo p : method.properties) {
            if (p.value == null) {
                xml.append('<').append(p.name).append(" i:nil=\"true\"/>");
            } else {
                xml.append('<').append(p.name).append('>').append(escape(p.value.toString()))
                        .append("</").append(p.name).append('>');
            }
        }
        xml.append("</").append(tag).append("></soap:Body></soap:Envelope>");
        return xml.toString();
    }

    @Override
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        // Not namespace-aware: prefixes stay in the names, so inner XML is given back as it came.
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(in, null);
        if (!nextChild(parser) || !local(parser.getName()).equals("Envelope")) {
            throw new XmlPullParserException("not a SOAP envelope", parser, null);
        }
        while (true) {
            if (!nextChild(parser)) {
                throw new XmlPullParserException("SOAP envelope without a Body", parser, null);
            }
            if (local(parser.getName()).equals("Body")) {
                break;
            }
            content(parser); // skips a Header
        }
        if (!nextChild(parser)) {
            throw new IOException("SOAP answer has an empty Body");
        }
        if (local(parser.getName()).equals("Fault")) {
            throw new IOException("SOAP Fault: " + faultString(parser));
        }
        // parser is on the response element; its first child element is the result
        bodyIn = nextChild(parser) ? new SoapPrimitive(content(parser)) : null;
    }

    /** Moves to the first child element of the current element; false if it ends first. */
    private static boolean nextChild(XmlPullParser parser) throws IOException, XmlPullParserException {
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                return true;
            }
            if (event == XmlPullParser.END_TAG || event == XmlPullParser.END_DOCUMENT) {
                return false;
            }
        }
    }

    private static String faultString(XmlPullParser parser) throws IOException, XmlPullParserException {
        String code = "";
        String text = "";
        while (nextChild(parser)) {
            String name = local(parser.getName());
            String value = content(parser);
            if (name.equals("faultcode")) {
                code = value;
            } else if (name.equals("faultstring")) {
                text = value;
            }
        }
        return code + " " + text;
    }

    /**
     * Reads the current element to its end tag: its text, or its inner XML when it holds
     * elements.
     */
    private static String content(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = parser.getDepth();
        StringBuilder text = new StringBuilder();
        StringBuilder inner = new StringBuilder();
        boolean elements = false;
        for (int event = parser.next(); event != XmlPullParser.END_TAG || parser.getDepth() != depth;
                event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                elements = true;
                inner.append('<').append(parser.getName());
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    inner.append(' ').append(parser.getAttributeName(i)).append("=\"")
                            .append(escape(parser.getAttributeValue(i))).append('"');
                }
                inner.append('>');
            } else if (event == XmlPullParser.END_TAG) {
                inner.append("</").append(parser.getName()).append('>');
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
                inner.append(escape(parser.getText()));
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of SOAP answer", parser, null);
            }
        }
        return elements ? inner.toString() : text.toString();
    }

    private static String local(String name) {
        return name.substring(name.indexOf(':') + 1);
    }

    private static String escape(String s) {
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\r': out.append("&#13;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
