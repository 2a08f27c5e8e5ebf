// Stand-in for org.ksoap2.serialization.SoapPrimitive of ksoap2-android, which no registry serves: the text of the
// result element of an answer; toString() gives that text.
package org.ksoap2.serialization;

public class SoapPrimitive {

    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
