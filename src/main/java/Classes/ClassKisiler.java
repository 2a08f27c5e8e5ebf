/*
 * Holds one row of public int and String fields, with a getter and setter per field that only
 * store and return values. It has none of the record fields such as kayitId or kayitUrl, and adds
 * engelId next to the takip and ayar ints. After the empty constructor, all ints are 0 and all
 * Strings are null.
 */
package Classes;

public class ClassKisiler {

    public int kayitUyeId;
    public String kayitKullaniciAdi; // kayit kullanici adi
    public String uyeKanalAciklama; // uye kanal aciklama
    public int takipDurumu;
    public int takipVeyaIstekId;
    /**
     * engelId is a plain int with no link to the takip fields, and the class does not stop both
     * from being set at once.
     */
    public int engelId;
    public int ayarTakipOnayi;
    public int ayarGizlilik;

    public ClassKisiler() {

    }

    public int getKayitUyeId() {
        return kayitUyeId;
    }

    public void setKayitUyeId(int kayitUyeId) {
        this.kayitUyeId = kayitUyeId;
    }

    public String getKayitKullaniciAdi() {
        return kayitKullaniciAdi;
    }

    public void setKayitKullaniciAdi(String kayitKullaniciAdi) {
        this.kayitKullaniciAdi = kayitKullaniciAdi;
    }

    public String getUyeKanalAciklama() {
        return uyeKanalAciklama;
    }

    public void setUyeKanalAciklama(String uyeKanalAciklama) {
        this.uyeKanalAciklama = uyeKanalAciklama;
    }

    public int getAyarTakipOnayi() {
        return ayarTakipOnayi;
    }

    public void setAyarTakipOnayi(int ayarTakipOnayi) {
        this.ayarTakipOnayi = ayarTakipOnayi;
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

    public int getAyarGizlilik() {
        return ayarGizlilik;
    }

    public void setAyarGizlilik(int ayarGizlilik) {
        this.ayarGizlilik = ayarGizlilik;
    }

    public int getEngelId() {
        return engelId;
    }

    public void setEngelId(int engelId) {
        this.engelId = engelId;
    }
}
