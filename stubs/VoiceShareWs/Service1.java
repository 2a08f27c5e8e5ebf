// Stand-in for the VoiceShareWs server: the .NET SOAP web service Service1.asmx, its Sesler web folder and its FTP
// drop. Replaces the real host the app talks to (SplashScreen.URL / NAMESPACE, UploadAsyncTask's FTP server).
// POST /VoiceShareWs/Service1.asmx answers a SOAP 1.2 call by the local name of the element inside <Body>;
// GET /VoiceShareWs/Sesler/<file> serves what was uploaded over FTP. Everything lives in memory; plain Java 17.
package VoiceShareWs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.ftpserver.FtpServer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Service1 {

    public static final String NAMESPACE = "http://ws-host.example/VoiceShareWs/";
    // set once per JVM to the SOAP URL; a Robolectric JVM may load this class in more than one class loader
    public static final String BASLADI = "VoiceShareWs.url";

    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    private static Metotlar metotlar;
    private static Path seslerKlasoru;

    // Starts the SOAP/HTTP server on 127.0.0.1:port (0 = any free port) and the FTP server on 127.0.0.1:21, once per
    // JVM. Answers the SOAP URL, http://127.0.0.1:<port>/VoiceShareWs/Service1.asmx; later calls only answer it.
    public static String baslat(int port) {
        synchronized (System.getProperties()) {
            String url = System.getProperty(BASLADI);
            if (url != null) {
                return url;
            }
            HttpServer http = null;
            try {
                Path ev = Files.createTempDirectory("VoiceShareWs");
                seslerKlasoru = Files.createDirectories(ev.resolve("http/VoiceShareWs/Sesler"));
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                String taban = "http://127.0.0.1:" + http.getAddress().getPort() + "/VoiceShareWs/";
                metotlar = new Metotlar(taban + "Sesler/", seslerKlasoru);
                http.createContext("/VoiceShareWs/Service1.asmx", Service1::soap);
                http.createContext("/VoiceShareWs/Sesler/", Service1::ses);
                http.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "VoiceShareWs-http");
                    t.setDaemon(true);
                    return t;
                }));
                FtpServer ftp = FtpSunucusu.baslat(ev, metotlar);
                http.start();
                HttpServer httpSunucu = http;
                Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                    ftp.stop();
                    httpSunucu.stop(0);
                    sil(ev);
                }));
                url = taban + "Service1.asmx";
                System.setProperty(BASLADI, url);
                return url;
            } catch (Exception e) {
                if (http != null) {
                    http.stop(0);
                }
                throw new IllegalStateException("VoiceShareWs could not start", e);
            }
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String url = baslat(port);
        System.out.println("VoiceShareWs SOAP:   " + url);
        System.out.println("VoiceShareWs Sesler: " + url.replace("Service1.asmx", "Sesler/"));
        System.out.println("VoiceShareWs FTP:    ftp://127.0.0.1:" + FtpSunucusu.PORT + " (" + FtpSunucusu.KULLANICI
                + ", folder http/VoiceShareWs/Sesler)");
        Thread.currentThread().join();
    }

    // ---- SOAP ----

    private static void soap(HttpExchange e) throws IOException {
        // Anything but POST gets a 405 here, whereas a real ASP.NET .asmx endpoint answers a
        // browser GET with its generated service help page.
        if (!"POST".equals(e.getRequestMethod())) {
            gonder(e, 405, "text/plain; charset=utf-8", "POST a SOAP 1.2 envelope".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String metot = "";
        String ns = NAMESPACE;
        String sonuc;
        try (InputStream govde = e.getRequestBody()) {
            DocumentBuilderFactory f = DocumentBuilderFactory.newDefaultInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document belge = f.newDocumentBuilder().parse(govde);
            Element istek = ilkCocuk(ilkCocuk(belge.getDocumentElement(), "Body"), null);
            metot = istek.getLocalName();
            if (istek.getNamespaceURI() != null) {
                ns = istek.getNamespaceURI();
            }
            Map<String, String> p = new HashMap<>();
            for (Node n = istek.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    Element parametre = (Element) n;
                    boolean bos = "true".equals(parametre.getAttributeNS(XSI, "nil"));
                    p.put(parametre.getLocalName(), bos ? "" : parametre.getTextContent());
                }
            }
            sonuc = metotlar.cagir(metot, p);
        } catch (Exception ex) {
            // Any exception while parsing the envelope or running the call still gets HTTP 200,
            // with BASARISIZ as the method's result. A real .asmx service reports an unhandled
            // error as a SOAP Fault with status 500 instead.
            sonuc = Metotlar.BASARISIZ;
        }
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"><soap:Body>"
                + "<" + metot + "Response xmlns=\"" + kacis(ns).replace("\"", "&quot;") + "\">"
                + "<" + metot + "Result>" + kacis(sonuc) + "</" + metot + "Result>"
                + "</" + metot + "Response>"
                + "</soap:Body></soap:Envelope>";
        gonder(e, 200, "application/soap+xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    // first child element (with this local name, or any when ad is null)
    private static Element ilkCocuk(Element ust, String ad) {
        for (Node n = ust.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (ad == null || ad.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("no element " + ad);
    }

    private static String kacis(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- Sesler ----

    private static void ses(HttpExchange e) throws IOException {
        String ad = e.getRequestURI().getPath().substring("/VoiceShareWs/Sesler/".length());
        Path dosya = seslerKlasoru.resolve(ad.isEmpty() || ad.contains("/") || ad.contains("\\") ? "." : ad);
        if (!"GET".equals(e.getRequestMethod()) || !Files.isRegularFile(dosya)) {
            gonder(e, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        gonder(e, 200, "audio/mp4", Files.readAllBytes(dosya));
    }

    private static void gonder(HttpExchange e, int kod, String tur, byte[] icerik) throws IOException {
        e.getResponseHeaders().set("Content-Type", tur);
        e.sendResponseHeaders(kod, icerik.length == 0 ? -1 : icerik.length);
        try (OutputStream out = e.getResponseBody()) {
            out.write(icerik);
        }
    }

    private static void sil(Path klasor) {
        try (Stream<Path> yollar = Files.walk(klasor)) {
            yollar.sorted(Comparator.reverseOrder()).forEach(y -> y.toFile().delete());
        } catch (IOException e) {
            // a temp folder left behind is harmless
        }
    }
}
