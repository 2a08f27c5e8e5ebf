/*
 * Carries one row as public fields with matching getters and setters, each of which only reads or
 * overwrites its own field. Compared with ClassAkis, it has no kayitKategoriId but adds takipId
 * and takipIstekId alongside takipVeyaIstekId. All three are independent ints, and no method here
 * keeps them in step. As with the other holders, values are never checked or converted, and the
 * no-arg constructor leaves ints at 0 and Strings at null.
 */
package Classes;

public class ClassKayitlar {

    public int kayitId; /** kayit id */
    public int kayitUyeId; /** kayit uye id */
    public String kayitUrl; /** Kayit Url */
    public String kayitAdi; /** Kayit Adi */
    public String uyeKanalAciklama; /** Uye Kanal Aciklama */
    /**
     * The date stays a raw String with no parsing or format check.
     */
    public String kayitTarihi; /** Kayit Tarihi */
    public String kayitKategoriAdiTR; /** Kayit Kategori Adi TR */
    public String kayitKategoriAdiEN; /** Kayit Kategori Adi EN */
    public String kayitKullaniciAdi; /** Kayit Kullanici Adi */
    /**
     * Counts are plain ints; the class neither forbids negatives nor guards against overflow, and
     * it simply stores what it is given.
     */
    public int begeniSayisi; /** Kayit Begenilme Sayisi */
    public int dinlenmeSayisi; /** Kayit Dinlenme Sayisi */
    /**
     * An int flag with no range check; 0 is also the value when the field was never set.
     */
    public int kayitBegendimMi; /** kayit begendim mi */

    /**
     * takipId, takipIstekId and takipVeyaIstekId are stored separately, and setting one leaves the
     * others untouched, so a reader must know which one the filling code actually set.
     */
    public int takipId; /** Takip Id */
    public int takipIstekId; /** Takip Istek Id */
    public int ayarTakipOnayi; /** ayar Takip Onayi */

    /**
     * caliyorMu and takipDurumu are ints stored unchecked, so any meaning given to their values
     * lives outside this class.
     */
    public int caliyorMu; /** Caliyor mu */
    public int takipDurumu; /** Takip Edilme durumu */
    public int takipVeyaIstekId;

    /**
     * The empty body means fields keep their Java defaults until a setter or a direct assignment
     * changes them.
     */
    public ClassKayitlar() {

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

    public int getTakipId() {
        return takipId;
    }

    public void setTakipId(int takipId) {
        this.takipId = takipId;
    }

    public int getAyarTakipOnayi() {
        return ayarTakipOnayi;
    }

    public void setAyarTakipOnayi(int ayarTakipOnayi) {
        this.ayarTakipOnayi = ayarTakipOnayi;
    }

    public int getTakipIstekId() {
        return takipIstekId;
    }

    public void setTakipIstekId(int takipIstekId) {
        this.takipIstekId = takipIstekId;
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
}
