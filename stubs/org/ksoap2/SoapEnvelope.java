// Stand-in for org.ksoap2.SoapEnvelope of ksoap2-android, which no registry serves. Only what Vosh calls: the VER12
// constant, plus the SOAP 1.2 envelope that HttpTransportSE writes and reads (the body itself is the subclass's job).
package org.ksoap2;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParserException;

import java.util.ArrayList;
import java.util.List;

public class SoapEnvelope {

    public static final int VER12 = 120;

    public static final String ENV2003 = "http://www.w3.org/2003/05/soap-envelope";
    public static final String ENC2003 = "http://www.w3.org/2003/05/soap-encoding";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public String zarfYaz() {
        StringBuilder sb = new StringBuilder();
        // The SOAP 1.2 namespaces are written whatever version holds, unlike ksoap2, whose
        // envelope takes its SOAP 1.1 or 1.2 namespaces from the version given to the constructor.
        sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:c=\"").append(ENC2003).append("\" xmlns:v=\"").append(ENV2003).append("\">");
        sb.append("<v:Header />");
        sb.append("<v:Body>");
        govdeYaz(sb);
        sb.append("</v:Body>");
        sb.append("</v:Envelope>");
        return sb.toString();
    }

    public void zarfOku(Element zarf) throws XmlPullParserException {
        if (!ENV2003.equals(zarf.getNamespaceURI()) || !"Envelope".equals(zarf.getLocalName())) {
            throw new XmlPullParserException("SOAP 1.2 zarfı bekleniyordu, gelen: " + zarf.getTagName());
        }
        for (Element eleman : elemanlar(zarf)) {
            if (ENV2003.equals(eleman.getNamespaceURI()) && "Body".equals(eleman.getLocalName())) {
                govdeOku(eleman);
                return;
            }
        }
        throw new XmlPullParserException("SOAP zarfında Body yok");
    }

    protected void govdeYaz(StringBuilder sb) {
    }

    protected void govdeOku(Element govde) {
    }

    protected static List<Element> elemanlar(Element ust) {
        List<Element> liste = new ArrayList<>();
        for (Node n = ust.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                liste.add((Element) n);
            }
        }
        return liste;
    }
}
