// Stand-in for org.ksoap2.transport.HttpTransportSE of ksoap2-android, which no registry serves. Only what Vosh calls:
// call() POSTs the SOAP 1.2 envelope to the URL (Content-Type application/soap+xml;charset=utf-8, no SOAP action, as
// ksoap2 does for VER12) with java.net.HttpURLConnection, and hands the answer, parsed by the JDK's DOM parser, to the
// envelope. A failed connection throws IOException; an answer that is not XML or not a SOAP 1.2 envelope throws
// XmlPullParserException.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class HttpTransportSE {

    private final String url;
    public boolean debug;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] istek = envelope.zarfYaz().getBytes(StandardCharsets.UTF_8);
        String cevap;
        HttpURLConnection baglanti = (HttpURLConnection) new URL(url).openConnection();
        try {
            baglanti.setRequestMethod("POST");
            baglanti.setDoOutput(true);
            baglanti.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8");
            baglanti.setFixedLengthStreamingMode(istek.length);
            OutputStream os = baglanti.getOutputStream();
            os.write(istek);
            os.close();

            int kod = baglanti.getResponseCode();
            InputStream is = kod >= 400 ? baglanti.getErrorStream() : baglanti.getInputStream();
            if (is == null) {
                throw new IOException("HTTP " + kod);
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] tampon = new byte[8192];
            int n;
            while ((n = is.read(tampon)) != -1) {
                bos.write(tampon, 0, n);
            }
            is.close();
            cevap = new String(bos.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            baglanti.disconnect();
        }

        Document belge;
        try {
            DocumentBuilderFactory fabrika = DocumentBuilderFactory.newInstance();
            fabrika.setNamespaceAware(true);
            DocumentBuilder ayristirici = fabrika.newDocumentBuilder();
            ayristirici.setErrorHandler(new DefaultHandler());
            belge = ayristirici.parse(new InputSource(new StringReader(cevap)));
        } catch (SAXException | ParserConfigurationException e) {
            throw new XmlPullParserException("Cevap XML değil: " + e.getMessage(), null, e);
        }
        envelope.zarfOku(belge.getDocumentElement());
    }
}
