// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapPrimitive, which no registry here serves; only the members this app calls.
package org.ksoap2.serialization;

/** The content of a SOAP answer's result element, as text. */
public class SoapPrimitive {

    private final String value;

    SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
