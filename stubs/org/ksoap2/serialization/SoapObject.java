// Stand-in for org.ksoap2.serialization.SoapObject of ksoap2-android, which no registry serves. Only what Vosh calls:
// the request element (namespace, method name) and its properties, kept in the order they were added.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

    private final String namespace;
    private final String name;
    private final List<String> adlar = new ArrayList<>();
    private final List<Object> degerler = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        adlar.add(name);
        degerler.add(value);
        return this;
    }

    // <Method xmlns="ns" id="o0" c:root="1"><ad i:type="d:int">1</ad>...</Method> (dotNet form)
    void xmlYaz(StringBuilder sb) {
        sb.append('<').append(name).append(" xmlns=\"").append(kacis(namespace)).append("\" id=\"o0\" c:root=\"1\">");
        for (int i = 0; i < adlar.size(); i++) {
            String ad = adlar.get(i);
            Object deger = degerler.get(i);
            if (deger == null) {
                sb.append('<').append(ad).append(" i:nil=\"true\" />");
            } else {
                // Only Integer gets d:int; ksoap2 writes d:long or d:boolean where this writes
                // d:string.
                String tip = deger instanceof Integer ? "d:int" : "d:string";
                sb.append('<').append(ad).append(" i:type=\"").append(tip).append("\">")
                        .append(kacis(deger.toString())).append("</").append(ad).append('>');
            }
        }
        sb.append("</").append(name).append('>');
    }

    private static String kacis(String metin) {
        return metin.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
