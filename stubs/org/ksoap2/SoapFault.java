// Stand-in for org.ksoap2.SoapFault of ksoap2-android, which no registry serves: the SOAP 1.2 Fault of an answer,
// thrown by SoapSerializationEnvelope.getResponse(). Its message is the fault's Reason text.
package org.ksoap2;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;

public class SoapFault extends IOException {

    public SoapFault(Element fault) {
        super(metin(fault));
    }

    private static String metin(Element fault) {
        NodeList textler = fault.getElementsByTagNameNS(SoapEnvelope.ENV2003, "Text");
        if (textler.getLength() > 0) {
            return textler.item(0).getTextContent();
        }
        return fault.getTextContent().trim();
    }
}
