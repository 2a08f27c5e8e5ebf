// Stand-in for org.ksoap2.serialization.SoapSerializationEnvelope of ksoap2-android, which no registry serves. Only
// what Vosh calls: the request SoapObject goes into the Body; from the answer's Body it keeps the result element of
// the <XResponse> wrapper (a SoapPrimitive), or the SOAP Fault, which getResponse() throws.
// Every caller sets dotNet = true; the request is always written in that form (unprefixed children in the namespace).
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;

import java.util.List;
import java.util.Vector;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public boolean dotNet;

    private Object istek;
    private Object cevap;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        istek = soapObject;
    }

    public Object getResponse() throws SoapFault {
        if (cevap instanceof SoapFault) {
            throw (SoapFault) cevap;
        }
        return cevap;
    }

    @Override
    protected void govdeYaz(StringBuilder sb) {
        ((SoapObject) istek).xmlYaz(sb);
    }

    @Override
    protected void govdeOku(Element govde) {
        cevap = null;
        List<Element> icerik = elemanlar(govde);
        if (icerik.isEmpty()) {
            return;
        }
        Element sarici = icerik.get(0);
        if (ENV2003.equals(sarici.getNamespaceURI()) && "Fault".equals(sarici.getLocalName())) {
            cevap = new SoapFault(sarici);
            return;
        }
        List<Element> sonuclar = elemanlar(sarici);
        if (sonuclar.size() == 1) {
            cevap = primitive(sonuclar.get(0));
        } else if (sonuclar.size() > 1) {
            Vector<Object> liste = new Vector<>();
            for (Element sonuc : sonuclar) {
                liste.add(primitive(sonuc));
            }
            cevap = liste;
        }
    }

    private static SoapPrimitive primitive(Element sonuc) {
        return new SoapPrimitive(sonuc.getTextContent());
    }
}
