// Stand-in for the VoiceShareWs server: the 29 web methods of Service1.asmx that the app calls, working on
// in-memory tables. Replaces the real service's code-behind and its database.
package VoiceShareWs;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Metotlar {

    static final String BASARISIZ = "Basarisiz";
    static final String BASARILI = "Basarili";
    private static final DateTimeFormatter TARIH = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss");

    static final class Uye {
        int uyeId;
        String kullaniciAdi;
        String sifre;
        String ePosta;
        String kanalAciklama = "";
        String tokenId;
        String cihazId;
        int isletimSistemi;
        int ayarBildirim = 1;
        int ayarGizlilik = 0;
        int ayarTakipOnayi = 1;
    }

    static final class Kayit {
        int kayitId;
        int uyeId;
        String ad;
        String dosyaAdi;
        int kategoriId;
        LocalDateTime tarih;
        int dinlenme;
    }

    record Kategori(int kategoriId, String adTR, String adEN) {}
    record Begeni(int begeniId, int uyeId, int kayitId) {}
    // a follow (takipler) or a follow request (takipIstekleri): eden -> edilen
    record Takip(int id, int eden, int edilen) {}
    record Engel(int engelId, int engelleyen, int engellenen) {}
    record Sikayet(int sikayetId, int uyeId, int tip, int edilenId, String neden) {}
    record DestekMesaji(int destekId, int uyeId, String metin) {}
    record KategoriOnerisi(int oneriId, int uyeId, String ad) {}
    record SifreTalebi(int talepId, int uyeId, LocalDateTime tarih) {}
    record Sss(int sssId, String soru, String yanit) {}
    record Sozlesme(int sozlesmeId, String ad, String metin) {}

    private final String seslerUrl;
    private final Path seslerKlasoru;

    // id -> row; insertion order is id order
    final Map<Integer, Uye> uyeler = new LinkedHashMap<>();
    final Map<Integer, Kategori> kategoriler = new LinkedHashMap<>();
    final Map<Integer, Kayit> kayitlar = new LinkedHashMap<>();
    final Map<Integer, Begeni> begeniler = new LinkedHashMap<>();
    final Map<Integer, Takip> takipler = new LinkedHashMap<>();
    final Map<Integer, Takip> takipIstekleri = new LinkedHashMap<>();
    final Map<Integer, Engel> engeller = new LinkedHashMap<>();
    final Map<Integer, Sikayet> sikayetler = new LinkedHashMap<>();
    final Map<Integer, DestekMesaji> destekMesajlari = new LinkedHashMap<>();
    final Map<Integer, KategoriOnerisi> kategoriOnerileri = new LinkedHashMap<>();
    final Map<Integer, SifreTalebi> sifreTalepleri = new LinkedHashMap<>();
    final Map<Integer, Sss> ssslar = new LinkedHashMap<>();
    final Map<Integer, Sozlesme> sozlesmeler = new LinkedHashMap<>();

    private int sonUyeId, sonKayitId, sonBegeniId, sonTakipId, sonTakipIstekId, sonEngelId;
    private int sonSikayetId, sonDestekId, sonOneriId, sonTalepId;

    // seslerUrl: http://127.0.0.1:<port>/VoiceShareWs/Sesler/ ; seslerKlasoru: where FTP stores the uploads
    Metotlar(String seslerUrl, Path seslerKlasoru) {
        this.seslerUrl = seslerUrl;
        this.seslerKlasoru = seslerKlasoru;
        for (int i = 0; i < Tohum.KATEGORILER.length; i++) {
            kategoriler.put(i + 1, new Kategori(i + 1, Tohum.KATEGORILER[i][0], Tohum.KATEGORILER[i][1]));
        }
        for (int i = 0; i < Tohum.SSS.length; i++) {
            ssslar.put(i + 1, new Sss(i + 1, Tohum.SSS[i][0], Tohum.SSS[i][1]));
        }
        for (int i = 0; i < Tohum.SOZLESMELER.length; i++) {
            sozlesmeler.put(i + 1, new Sozlesme(i + 1, Tohum.SOZLESMELER[i][0], Tohum.SOZLESMELER[i][1]));
        }
    }

    // Runs web method `metot` with the request's parameters (by local name); answers the text of <metotResult>.
    synchronized String cagir(String metot, Map<String, String> p) {
        switch (metot) {
            case "Giris":
                return giris(metin(p, "kullaniciAdi"), metin(p, "sifre"), metin(p, "tokenId"), metin(p, "cihazId"),
                        sayi(p, "isletimSistemi"));
            case "Kayit":
                return kayit(metin(p, "kullaniciAdi"), metin(p, "sifre"), metin(p, "ePosta"), metin(p, "tokenId"),
                        metin(p, "cihazId"), sayi(p, "isletimSistemi"));
            case "Kategoriler":
                return kategorilerJson();
            case "Kesfet":
                return kesfet(sayi(p, "uyeId"));
            case "Akis":
                return akis(sayi(p, "uyeId"));
            case "Kayitlar":
                return kayitlarJson(sayi(p, "uyeId"), sayi(p, "benimUyeId"));
            case "Kayitlarim":
                return kayitlarim(sayi(p, "uyeId"));
            case "Begendiklerim":
                return begendiklerim(sayi(p, "uyeId"));
            case "BegenBegenme":
                return begenBegenme(sayi(p, "uyeId"), sayi(p, "kayitId"), sayi(p, "begeniDurumu"));
            case "TakipIslemi":
                return takipIslemi(sayi(p, "takipId"), sayi(p, "edecekUyeId"), sayi(p, "edilecekUyeId"));
            case "TakipIstegiYanitla":
                return takipIstegiYanitla(sayi(p, "islem"), sayi(p, "takipIstekId"), sayi(p, "takipUyeId"),
                        sayi(p, "takipEdilenUyeId"));
            case "TakipIstekleri":
                return takipIstekleriJson(sayi(p, "uyeId"));
            case "TakipEttiklerim":
                return takipEttiklerim(sayi(p, "uyeId"));
            case "Takipcilerim":
                return takipcilerim(sayi(p, "uyeId"));
            case "Kisiler":
                return kisiler(sayi(p, "uyeId"));
            case "EngelIslemi":
                return engelIslemi(sayi(p, "uyeId1"), sayi(p, "uyeId2"), sayi(p, "engelId"));
            case "SesKaydi":
                return sesKaydi(sayi(p, "uyeId"), metin(p, "kayitAdi"), metin(p, "kayitUrl"), sayi(p, "kategoriId"));
            case "KayitDuzenle":
                return kayitDuzenle(sayi(p, "kayitId"), metin(p, "ad"), sayi(p, "kategoriId"));
            case "KayitSil":
                return kayitSil(sayi(p, "kayitId"));
            case "DinlenmeSayisi":
                return dinlenmeSayisi(sayi(p, "kayitId"));
            case "AyarGuncelleme":
                return ayarGuncelleme(sayi(p, "uyeId"), sayi(p, "ayarHangi"), sayi(p, "ayar"));
            case "ProfilGuncelleme":
                return profilGuncelleme(sayi(p, "uyeId"), metin(p, "kullaniciAdi"), metin(p, "sifre"),
                        metin(p, "kanalAciklama"));
            case "SifreTalebi":
                return sifreTalebi(metin(p, "kullaniciAdi"), metin(p, "ePosta"));
            case "SikayetGonder":
                return sikayetGonder(sayi(p, "uyeId"), metin(p, "neden"), sayi(p, "tip"), sayi(p, "edilenId"));
            case "DestekGonder":
                return destekGonder(sayi(p, "uyeId"), metin(p, "metin"));
            case "KategoriOnerisiGonder":
                return kategoriOnerisiGonder(sayi(p, "uyeId"), metin(p, "ad"));
            case "Hakkimizda":
                return Tohum.HAKKIMIZDA;
            case "SSS":
                return sssJson();
            case "Sozlesmeler":
                return sozlesmelerJson();
            default:
                return BASARISIZ;
        }
    }

    // ---- parameters ----

    private static int sayi(Map<String, String> p, String ad) {
        try {
            return Integer.parseInt(p.get(ad).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String metin(Map<String, String> p, String ad) {
        String s = p.get(ad);
        return s == null ? "" : s.replace("\\'", "'");
    }

    // ---- members ----

    private String giris(String kullaniciAdi, String sifre, String tokenId, String cihazId, int isletimSistemi) {
        for (Uye u : uyeler.values()) {
            if (u.kullaniciAdi.equals(kullaniciAdi) && u.sifre.equals(sifre)) {
                u.tokenId = tokenId;
                u.cihazId = cihazId;
                u.isletimSistemi = isletimSistemi;
                return uyeJson(u);
            }
        }
        return BASARISIZ;
    }

    private String kayit(String kullaniciAdi, String sifre, String ePosta, String tokenId, String cihazId,
                         int isletimSistemi) {
        if (kullaniciAdi.length() < 3 || sifre.length() < 6 || !ePosta.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
                || uyeAdiyla(kullaniciAdi) != null) {
            return BASARISIZ;
        }
        Uye u = new Uye();
        u.uyeId = ++sonUyeId;
        u.kullaniciAdi = kullaniciAdi;
        u.sifre = sifre;
        u.ePosta = ePosta;
        u.tokenId = tokenId;
        u.cihazId = cihazId;
        u.isletimSistemi = isletimSistemi;
        uyeler.put(u.uyeId, u);
        return uyeJson(u);
    }

    private static String uyeJson(Uye u) {
        return Json.dizi(List.of(Json.nesne("uyeId", u.uyeId, "uyeKanalAciklama", u.kanalAciklama)));
    }

    private Uye uyeAdiyla(String kullaniciAdi) {
        for (Uye u : uyeler.values()) {
            if (u.kullaniciAdi.equals(kullaniciAdi)) {
                return u;
            }
        }
        return null;
    }

    private String ayarGuncelleme(int uyeId, int ayarHangi, int ayar) {
        Uye u = uyeler.get(uyeId);
        if (u == null || ayar < 0 || ayar > 1) {
            return BASARISIZ;
        }
        switch (ayarHangi) {
            case 0: u.ayarBildirim = ayar; break;
            case 1: u.ayarGizlilik = ayar; break;
            case 2: u.ayarTakipOnayi = ayar; break;
            default: return BASARISIZ;
        }
        return BASARILI;
    }

    private String profilGuncelleme(int uyeId, String kullaniciAdi, String sifre, String kanalAciklama) {
        Uye u = uyeler.get(uyeId);
        if (u == null || kullaniciAdi.isEmpty() || sifre.isEmpty()) {
            return BASARISIZ;
        }
        Uye diger = uyeAdiyla(kullaniciAdi);
        if (diger != null && diger != u) {
            return BASARISIZ;
        }
        u.kullaniciAdi = kullaniciAdi;
        u.sifre = sifre;
        u.kanalAciklama = kanalAciklama;
        return BASARILI;
    }

    private String sifreTalebi(String kullaniciAdi, String ePosta) {
        Uye u = uyeAdiyla(kullaniciAdi);
        if (u == null || !u.ePosta.equalsIgnoreCase(ePosta)) {
            return BASARISIZ;
        }
        int id = ++sonTalepId;
        sifreTalepleri.put(id, new SifreTalebi(id, u.uyeId, LocalDateTime.now()));
        return BASARILI;
    }

    // ---- relationships ----

    private Takip takip(int eden, int edilen) {
        for (Takip t : takipler.values()) {
            if (t.eden() == eden && t.edilen() == edilen) {
                return t;
            }
        }
        return null;
    }

    private Takip takipIstegi(int eden, int edilen) {
        for (Takip t : takipIstekleri.values()) {
            if (t.eden() == eden && t.edilen() == edilen) {
                return t;
            }
        }
        return null;
    }

    private Engel engel(int engelleyen, int engellenen) {
        for (Engel e : engeller.values()) {
            if (e.engelleyen() == engelleyen && e.engellenen() == engellenen) {
                return e;
            }
        }
        return null;
    }

    private boolean engelVar(int uye1, int uye2) {
        return engel(uye1, uye2) != null || engel(uye2, uye1) != null;
    }

    // Can `izleyen` (0 = guest) see the recordings of `sahip`? Not across a block; a private member's only by followers.
    private boolean gorebilir(int izleyen, Uye sahip) {
        if (izleyen == sahip.uyeId) {
            return true;
        }
        if (engelVar(izleyen, sahip.uyeId)) {
            return false;
        }
        return sahip.ayarGizlilik != 1 || takip(izleyen, sahip.uyeId) != null;
    }

    private String takipIslemi(int takipId, int edecekUyeId, int edilecekUyeId) {
        if (edecekUyeId == 0 || !uyeler.containsKey(edecekUyeId)) {
            return BASARISIZ;
        }
        if (takipId != 0) {
            // unfollow, or remove a follower (then edecekUyeId is the followed member)
            Takip t = takipler.get(takipId);
            if (t != null && (t.eden() == edecekUyeId || t.edilen() == edecekUyeId)) {
                takipler.remove(takipId);
            } else {
                Takip eski = takip(edecekUyeId, edilecekUyeId);
                if (eski != null) {
                    takipler.remove(eski.id());
                }
                Takip istek = takipIstegi(edecekUyeId, edilecekUyeId);
                if (istek != null) {
                    takipIstekleri.remove(istek.id());
                }
            }
            return "0";
        }
        Uye hedef = uyeler.get(edilecekUyeId);
        if (hedef == null || edilecekUyeId == edecekUyeId || engelVar(edecekUyeId, edilecekUyeId)) {
            return BASARISIZ;
        }
        Takip t = takip(edecekUyeId, edilecekUyeId);
        if (t != null) {
            return String.valueOf(t.id());
        }
        Takip istek = takipIstegi(edecekUyeId, edilecekUyeId);
        if (hedef.ayarTakipOnayi == 1) {
            // automatic approval: the follow starts at once
            if (istek != null) {
                takipIstekleri.remove(istek.id());
            }
            return String.valueOf(takipEkle(edecekUyeId, edilecekUyeId));
        }
        if (istek == null) {
            int id = ++sonTakipIstekId;
            takipIstekleri.put(id, new Takip(id, edecekUyeId, edilecekUyeId));
        }
        return "-99";
    }

    private int takipEkle(int eden, int edilen) {
        int id = ++sonTakipId;
        takipler.put(id, new Takip(id, eden, edilen));
        return id;
    }

    private String takipIstegiYanitla(int islem, int takipIstekId, int takipUyeId, int takipEdilenUyeId) {
        Takip istek = takipIstekleri.get(takipIstekId);
        if (takipEdilenUyeId == 0 || istek == null || istek.eden() != takipUyeId
                || istek.edilen() != takipEdilenUyeId) {
            return BASARISIZ;
        }
        takipIstekleri.remove(takipIstekId);
        if (islem == 1 && takip(takipUyeId, takipEdilenUyeId) == null) {
            takipEkle(takipUyeId, takipEdilenUyeId);
        }
        return BASARILI;
    }

    private String takipIstekleriJson(int uyeId) {
        List<String> satirlar = new ArrayList<>();
        for (Takip istek : takipIstekleri.values()) {
            if (istek.edilen() == uyeId) {
                satirlar.add(Json.nesne(
                        "takipIstekId", istek.id(),
                        "takipIstekGonderenAdi", uyeler.get(istek.eden()).kullaniciAdi,
                        "takipUyeId", istek.eden()));
            }
        }
        return Json.dizi(satirlar);
    }

    private String takipEttiklerim(int uyeId) {
        int takipIstekSayisi = 0;
        for (Takip istek : takipIstekleri.values()) {
            if (istek.edilen() == uyeId) {
                takipIstekSayisi++;
            }
        }
        int takipciSayisi = 0;
        for (Takip t : takipler.values()) {
            if (t.edilen() == uyeId) {
                takipciSayisi++;
            }
        }
        List<String> satirlar = new ArrayList<>();
        for (Takip t : takipler.values()) {
            if (t.eden() == uyeId) {
                Uye u = uyeler.get(t.edilen());
                satirlar.add(Json.nesne(
                        "takipId", t.id(),
                        "takipEdilenUyeAdi", u.kullaniciAdi,
                        "takipEdilenUyeId", u.uyeId,
                        "takipIstekSayisi", takipIstekSayisi,
                        "takipciSayisi", takipciSayisi,
                        "takipUyeKanalAciklama", u.kanalAciklama));
            }
        }
        if (satirlar.isEmpty()) {
            // sentinel: follows nobody (the client reads the counts from row 0)
            satirlar.add(Json.nesne(
                    "takipId", 0,
                    "takipEdilenUyeAdi", "",
                    "takipEdilenUyeId", 0,
                    "takipIstekSayisi", takipIstekSayisi,
                    "takipciSayisi", takipciSayisi,
                    "takipUyeKanalAciklama", ""));
        }
        return Json.dizi(satirlar);
    }

    private String takipcilerim(int uyeId) {
        List<String> satirlar = new ArrayList<>();
        for (Takip t : takipler.values()) {
            if (t.edilen() == uyeId) {
                Uye u = uyeler.get(t.eden());
                satirlar.add(Json.nesne(
                        "takipId", t.id(),
                        "takipciUyeId", u.uyeId,
                        "takipciUyeKullaniciAdi", u.kullaniciAdi,
                        "takipciUyeKanalAciklama", u.kanalAciklama));
            }
        }
        return Json.dizi(satirlar);
    }

    private String kisiler(int uyeId) {
        List<String> satirlar = new ArrayList<>();
        for (Uye u : uyeler.values()) {
            if (u.uyeId == uyeId || engel(u.uyeId, uyeId) != null) {
                continue;
            }
            Takip t = takip(uyeId, u.uyeId);
            Takip istek = takipIstegi(uyeId, u.uyeId);
            Engel e = engel(uyeId, u.uyeId);
            satirlar.add(Json.nesne(
                    "kayitUyeId", u.uyeId,
                    "kayitKullaniciAdi", u.kullaniciAdi,
                    "uyeKanalAciklama", u.kanalAciklama,
                    "ayarTakipOnayi", u.ayarTakipOnayi,
                    "takipDurumu", t != null ? 2 : istek != null ? 1 : 0,
                    "takipVeyaIstekId", t != null ? t.id() : istek != null ? istek.id() : 0,
                    "ayarGizlilik", u.ayarGizlilik,
                    "engelId", e != null ? e.engelId() : 0));
        }
        return Json.dizi(satirlar);
    }

    private String engelIslemi(int uyeId1, int uyeId2, int engelId) {
        if (uyeId1 == 0 || !uyeler.containsKey(uyeId1)) {
            return BASARISIZ;
        }
        if (engelId != 0) {
            Engel e = engeller.get(engelId);
            if (e != null && e.engelleyen() == uyeId1) {
                engeller.remove(engelId);
            } else {
                Engel eski = engel(uyeId1, uyeId2);
                if (eski != null) {
                    engeller.remove(eski.engelId());
                }
            }
            return "0";
        }
        if (uyeId2 == uyeId1 || !uyeler.containsKey(uyeId2)) {
            return BASARISIZ;
        }
        Engel e = engel(uyeId1, uyeId2);
        if (e != null) {
            return String.valueOf(e.engelId());
        }
        int id = ++sonEngelId;
        engeller.put(id, new Engel(id, uyeId1, uyeId2));
        takipler.values().removeIf(t -> (t.eden() == uyeId1 && t.edilen() == uyeId2)
                || (t.eden() == uyeId2 && t.edilen() == uyeId1));
        takipIstekleri.values().removeIf(t -> (t.eden() == uyeId1 && t.edilen() == uyeId2)
                || (t.eden() == uyeId2 && t.edilen() == uyeId1));
        return String.valueOf(id);
    }

    // ---- recordings ----

    private List<Kayit> yeniIlk() {
        List<Kayit> liste = new ArrayList<>(kayitlar.values());
        Collections.reverse(liste);
        return liste;
    }

    private Begeni begeni(int uyeId, int kayitId) {
        for (Begeni b : begeniler.values()) {
            if (b.uyeId() == uyeId && b.kayitId() == kayitId) {
                return b;
            }
        }
        return null;
    }

    private int begeniSayisi(int kayitId) {
        int n = 0;
        for (Begeni b : begeniler.values()) {
            if (b.kayitId() == kayitId) {
                n++;
            }
        }
        return n;
    }

    String kayitUrl(String dosyaAdi) {
        return seslerUrl + URLEncoder.encode(dosyaAdi, StandardCharsets.UTF_8).replace("+", "%20");
    }

    // One recording row with every key any list reads, relative to `izleyen`.
    // k == null gives the sentinel row of Kayitlar (kayitId 0, the owner and the real relationship fields).
    private String kayitSatiri(Uye sahip, Kayit k, int izleyen) {
        Takip t = takip(izleyen, sahip.uyeId);
        Takip istek = takipIstegi(izleyen, sahip.uyeId);
        Kategori kategori = k == null ? null : kategoriler.get(k.kategoriId);
        Begeni b = k == null ? null : begeni(izleyen, k.kayitId);
        return Json.nesne(
                "kayitId", k == null ? 0 : k.kayitId,
                "kayitUyeId", sahip.uyeId,
                "kayitKullaniciAdi", sahip.kullaniciAdi,
                "uyeKanalAciklama", sahip.kanalAciklama,
                "kayitUrl", k == null ? "" : kayitUrl(k.dosyaAdi),
                "kayitAdi", k == null ? "" : k.ad,
                "kayitKategoriAdiTR", kategori == null ? "" : kategori.adTR(),
                "kayitKategoriAdiEN", kategori == null ? "" : kategori.adEN(),
                "kayitTarihi", (k == null ? LocalDateTime.now() : k.tarih).format(TARIH),
                "kayitDinlenmeSayisi", k == null ? 0 : k.dinlenme,
                "kayitBegeniSayisi", k == null ? 0 : begeniSayisi(k.kayitId),
                "kayitKategoriId", k == null ? 0 : k.kategoriId,
                "kayitBegendimMi", b == null ? 0 : b.begeniId(),
                "takipDurumu", t != null ? 2 : istek != null ? 1 : 0,
                "takipVeyaIstekId", t != null ? t.id() : istek != null ? istek.id() : 0,
                "ayarTakipOnayi", sahip.ayarTakipOnayi,
                "ayarGizlilik", sahip.ayarGizlilik,
                "takipId", t != null ? t.id() : 0,
                "takipIstekId", istek != null ? istek.id() : 0);
    }

    private String kesfet(int uyeId) {
        List<String> satirlar = new ArrayList<>();
        for (Kayit k : yeniIlk()) {
            Uye sahip = uyeler.get(k.uyeId);
            if (gorebilir(uyeId, sahip)) {
                satirlar.add(kayitSatiri(sahip, k, uyeId));
            }
        }
        return Json.dizi(satirlar);
    }

    // the feed: recordings of the members uyeId follows, and uyeId's own
    private String akis(int uyeId) {
        List<String> satirlar = new ArrayList<>();
        if (uyeId != 0) {
            for (Kayit k : yeniIlk()) {
                Uye sahip = uyeler.get(k.uyeId);
                if ((k.uyeId == uyeId || takip(uyeId, k.uyeId) != null) && gorebilir(uyeId, sahip)) {
                    satirlar.add(kayitSatiri(sahip, k, uyeId));
                }
            }
        }
        return Json.dizi(satirlar);
    }

    private String kayitlarJson(int uyeId, int benimUyeId) {
        Uye sahip = uyeler.get(uyeId);
        if (sahip == null) {
            return BASARISIZ;
        }
        List<String> satirlar = new ArrayList<>();
        if (gorebilir(benimUyeId, sahip)) {
            for (Kayit k : yeniIlk()) {
                if (k.uyeId == uyeId) {
                    satirlar.add(kayitSatiri(sahip, k, benimUyeId));
                }
            }
        }
        if (satirlar.isEmpty()) {
            satirlar.add(kayitSatiri(sahip, null, benimUyeId));
        }
        return Json.dizi(satirlar);
    }

    private String kayitlarim(int uyeId) {
        List<String> satirlar = new ArrayList<>();
        Uye sahip = uyeler.get(uyeId);
        if (sahip != null) {
            for (Kayit k : yeniIlk()) {
                if (k.uyeId == uyeId) {
                    satirlar.add(kayitSatiri(sahip, k, uyeId));
                }
            }
        }
        return Json.dizi(satirlar);
    }

    // the recordings uyeId liked, latest like first
    private String begendiklerim(int uyeId) {
        List<Begeni> liste = new ArrayList<>(begeniler.values());
        Collections.reverse(liste);
        List<String> satirlar = new ArrayList<>();
        for (Begeni b : liste) {
            if (b.uyeId() == uyeId) {
                Kayit k = kayitlar.get(b.kayitId());
                Uye sahip = uyeler.get(k.uyeId);
                if (gorebilir(uyeId, sahip)) {
                    satirlar.add(kayitSatiri(sahip, k, uyeId));
                }
            }
        }
        return Json.dizi(satirlar);
    }

    private String begenBegenme(int uyeId, int kayitId, int begeniDurumu) {
        if (uyeId == 0 || !uyeler.containsKey(uyeId) || !kayitlar.containsKey(kayitId)) {
            return BASARISIZ;
        }
        Begeni b = begeni(uyeId, kayitId);
        if (begeniDurumu == 1) {
            if (b != null) {
                return "BegeniVar";
            }
            int id = ++sonBegeniId;
            begeniler.put(id, new Begeni(id, uyeId, kayitId));
            return String.valueOf(id);
        }
        if (b != null) {
            begeniler.remove(b.begeniId());
        }
        return "0";
    }

    // Was this file uploaded over FTP into Sesler?
    private boolean yuklendi(String dosyaAdi) {
        if (dosyaAdi.isEmpty() || dosyaAdi.contains("/") || dosyaAdi.contains("\\")
                || dosyaAdi.equals(".") || dosyaAdi.equals("..")) {
            return false;
        }
        return Files.isRegularFile(seslerKlasoru.resolve(dosyaAdi));
    }

    // Does a recording already use this file? (FTP then refuses to overwrite it.)
    synchronized boolean dosyaKayitli(String dosyaAdi) {
        for (Kayit k : kayitlar.values()) {
            if (k.dosyaAdi.equals(dosyaAdi)) {
                return true;
            }
        }
        return false;
    }

    private String sesKaydi(int uyeId, String kayitAdi, String dosyaAdi, int kategoriId) {
        if (!uyeler.containsKey(uyeId) || !kategoriler.containsKey(kategoriId) || kayitAdi.trim().isEmpty()
                || !yuklendi(dosyaAdi) || dosyaKayitli(dosyaAdi)) {
            return BASARISIZ;
        }
        Kayit k = new Kayit();
        k.kayitId = ++sonKayitId;
        k.uyeId = uyeId;
        k.ad = kayitAdi;
        k.dosyaAdi = dosyaAdi;
        k.kategoriId = kategoriId;
        k.tarih = LocalDateTime.now();
        kayitlar.put(k.kayitId, k);
        return String.valueOf(k.kayitId);
    }

    private String kayitDuzenle(int kayitId, String ad, int kategoriId) {
        Kayit k = kayitlar.get(kayitId);
        if (k == null || !kategoriler.containsKey(kategoriId) || ad.trim().isEmpty()) {
            return BASARISIZ;
        }
        k.ad = ad;
        k.kategoriId = kategoriId;
        return BASARILI;
    }

    private String kayitSil(int kayitId) {
        Kayit k = kayitlar.remove(kayitId);
        if (k == null) {
            return BASARISIZ;
        }
        begeniler.values().removeIf(b -> b.kayitId() == kayitId);
        sikayetler.values().removeIf(s -> s.tip() == 0 && s.edilenId() == kayitId);
        try {
            Files.deleteIfExists(seslerKlasoru.resolve(k.dosyaAdi));
        } catch (IOException e) {
            // the row is gone; a file left behind is harmless
        }
        return BASARILI;
    }

    private String dinlenmeSayisi(int kayitId) {
        Kayit k = kayitlar.get(kayitId);
        if (k == null) {
            return BASARISIZ;
        }
        k.dinlenme++;
        return String.valueOf(k.dinlenme);
    }

    // ---- submissions ----

    private String sikayetGonder(int uyeId, String neden, int tip, int edilenId) {
        boolean hedefVar = (tip == 0 && kayitlar.containsKey(edilenId)) || (tip == 1 && uyeler.containsKey(edilenId));
        if (!uyeler.containsKey(uyeId) || !hedefVar) {
            return BASARISIZ;
        }
        int id = ++sonSikayetId;
        sikayetler.put(id, new Sikayet(id, uyeId, tip, edilenId, neden));
        return BASARILI;
    }

    private String destekGonder(int uyeId, String metin) {
        if (!uyeler.containsKey(uyeId) || metin.trim().isEmpty()) {
            return BASARISIZ;
        }
        int id = ++sonDestekId;
        destekMesajlari.put(id, new DestekMesaji(id, uyeId, metin));
        return BASARILI;
    }

    private String kategoriOnerisiGonder(int uyeId, String ad) {
        if (!uyeler.containsKey(uyeId) || ad.trim().isEmpty()) {
            return BASARISIZ;
        }
        int id = ++sonOneriId;
        kategoriOnerileri.put(id, new KategoriOnerisi(id, uyeId, ad));
        return BASARILI;
    }

    // ---- fixed lists ----

    private String kategorilerJson() {
        List<String> satirlar = new ArrayList<>();
        for (Kategori k : kategoriler.values()) {
            satirlar.add(Json.nesne("kategoriId", k.kategoriId(), "kategoriAdiTR", k.adTR(), "kategoriAdiEN", k.adEN()));
        }
        return Json.dizi(satirlar);
    }

    private String sssJson() {
        List<String> satirlar = new ArrayList<>();
        for (Sss s : ssslar.values()) {
            satirlar.add(Json.nesne("sssId", s.sssId(), "sssSoru", s.soru(), "sssYanit", s.yanit()));
        }
        return Json.dizi(satirlar);
    }

    private String sozlesmelerJson() {
        List<String> satirlar = new ArrayList<>();
        for (Sozlesme s : sozlesmeler.values()) {
            satirlar.add(Json.nesne("sozlesmeId", s.sozlesmeId(), "sozlesmeAdi", s.ad(), "sozlesmeMetni", s.metin()));
        }
        return Json.dizi(satirlar);
    }
}
