/*
 * Holds one row as public fields plus one getter and setter per field, with no logic beyond
 * storing and returning values. It has every field of ClassAkis plus ayarGizlilik. There is no
 * shared base type or conversion method, so moving data between ClassKesfet and ClassAkis or
 * ClassBegendiklerim means copying each field by hand.
 */
package Classes;

public class ClassKesfet {

    public int kayitId; // kayit id
    public int kayitUyeId; // kayit uye id
    public String kayitUrl; // Kayit Url
    public String kayitAdi; // Kayit Adi
    public String uyeKanalAciklama;
    /**
     * Kept as a String with no format check or parsing.
     */
    public String kayitTarihi;
    public String kayitKategoriAdiTR; // Kayit Kategori Adi TR
    public String kayitKategoriAdiEN; // Kayit Kategori Adi EN
    public int kayitKategoriId;
    public String kayitKullaniciAdi; // kayit kullanici adi
    /**
     * Counts are stored as given, with no check for negatives and no overflow guard.
     */
    public int begeniSayisi;
    public int dinlenmeSayisi;
    /**
     * An int, not a boolean: any value is stored and returned unchanged, and an unset field reads
     * as 0.
     */
    public int kayitBegendimMi; // kayit begendim mi
    public int caliyorMu;
    public int takipDurumu;
    public int takipVeyaIstekId;
    public int ayarTakipOnayi;
    /**
     * ayarGizlilik, like ayarTakipOnayi, is an unchecked int that defaults to 0; the class
     * attaches no meaning to particular values.
     */
    public int ayarGizlilik;

    /**
     * The no-arg constructor sets nothing, so ints stay 0 and Strings stay null until assigned.
     */
    public ClassKesfet() {

    }

    public int getKayitId() {
        return kayitId;
    }

    public void setKayitId(int kayitId) {
        this.kayitId = kayitId;
    }

    public int getKayitUyeId() {
        return kayitUyeId;
    }

    public void setKayitUyeId(int kayitUyeId) {
        this.kayitUyeId = kayitUyeId;
    }

    public String getKayitUrl() {
        return kayitUrl;
    }

    public void setKayitUrl(String kayitUrl) {
        this.kayitUrl = kayitUrl;
    }

    public String getKayitAdi() {
        return kayitAdi;
    }

    public void setKayitAdi(String kayitAdi) {
        this.kayitAdi = kayitAdi;
    }

    public String getUyeKanalAciklama() {
        return uyeKanalAciklama;
    }

    public void setUyeKanalAciklama(String uyeKanalAciklama) {
        this.uyeKanalAciklama = uyeKanalAciklama;
    }

    public String getKayitTarihi() {
        return kayitTarihi;
    }

    public void setKayitTarihi(String kayitTarihi) {
        this.kayitTarihi = kayitTarihi;
    }

    public String getKayitKategoriAdiTR() {
        return kayitKategoriAdiTR;
    }

    public void setKayitKategoriAdiTR(String kayitKategoriAdiTR) {
        this.kayitKategoriAdiTR = kayitKategoriAdiTR;
    }

    public String getKayitKategoriAdiEN() {
        return kayitKategoriAdiEN;
    }

    public void setKayitKategoriAdiEN(String kayitKategoriAdiEN) {
        this.kayitKategoriAdiEN = kayitKategoriAdiEN;
    }

    public String getKayitKullaniciAdi() {
        return kayitKullaniciAdi;
    }

    public void setKayitKullaniciAdi(String kayitKullaniciAdi) {
        this.kayitKullaniciAdi = kayitKullaniciAdi;
    }

    public int getBegeniSayisi() {
        return begeniSayisi;
    }

    public void setBegeniSayisi(int begeniSayisi) {
        this.begeniSayisi = begeniSayisi;
    }

    public int getDinlenmeSayisi() {
        return dinlenmeSayisi;
    }

    public void setDinlenmeSayisi(int dinlenmeSayisi) {
        this.dinlenmeSayisi = dinlenmeSayisi;
    }

    public int getKayitBegendimMi() {
        return kayitBegendimMi;
    }

    public void setKayitBegendimMi(int kayitBegendimMi) {
        this.kayitBegendimMi = kayitBegendimMi;
    }

    public int getCaliyorMu() {
        return caliyorMu;
    }

    public void setCaliyorMu(int caliyorMu) {
        this.caliyorMu = caliyorMu;
    }

    public int getTakipDurumu() {
        return takipDurumu;
    }

    public void setTakipDurumu(int takipDurumu) {
        this.takipDurumu = takipDurumu;
    }

    public int getTakipVeyaIstekId() {
        return takipVeyaIstekId;
    }

    public void setTakipVeyaIstekId(int takipVeyaIstekId) {
        this.takipVeyaIstekId = takipVeyaIstekId;
    }

    public int getAyarTakipOnayi() {
        return ayarTakipOnayi;
    }

    public void setAyarTakipOnayi(int ayarTakipOnayi) {
        this.ayarTakipOnayi = ayarTakipOnayi;
    }

    public int getAyarGizlilik() {
        return ayarGizlilik;
    }

    public void setAyarGizlilik(int ayarGizlilik) {
        this.ayarGizlilik = ayarGizlilik;
    }

    /**
     * The kayitKategoriId accessors come last although the field is declared beside the category
     * names; this order does not matter to callers.
     */
    public int getKayitKategoriId() {
        return kayitKategoriId;
    }

    public void setKayitKategoriId(int kayitKategoriId) {
        this.kayitKategoriId = kayitKategoriId;
    }
}
