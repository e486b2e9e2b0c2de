// Stand-in for ksoap2-android's org.ksoap2.serialization.PropertyInfo, which no registry here serves; only the members this app calls.
package org.ksoap2.serialization;

/** One named argument of a SOAP request. */
public class PropertyInfo {

    String name;
    Object value;
    /** Kept as given; values are written as their text (the app only sends strings). */
    Object type;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setType(Object type) {
        this.type = type;
    }
}
