/*
 * Holds one row of public fields with matching getters and setters that store and return values
 * unchanged. Its names use takip prefixes, such as takipUyeKullaniciAdi and takipUyeKanalAciklama,
 * where ClassKisiler uses kayitKullaniciAdi and uyeKanalAciklama. Code copying between the two
 * types must therefore map each name by hand.
 */
package Classes;

public class ClassTakipEttiklerim {

    public int takipId;
    public String takipUyeKullaniciAdi;
    public int takipEdilenUyeId;
    /**
     * Both counts are plain ints taken as given; nothing here keeps them in step with any list or
     * blocks negative values.
     */
    public int takipIstekSayisi;
    public int takipciSayisi; // Takipçi Sayısı
    public String takipUyeKanalAciklama;
    /**
     * engelId defaults to 0 like every int here, so 0 also stands for a field that was never set.
     */
    public int engelId;

    public ClassTakipEttiklerim() {

    }

    public int getTakipId() {
        return takipId;
    }

    public void setTakipId(int takipId) {
        this.takipId = takipId;
    }

    public String getTakipUyeKullaniciAdi() {
        return takipUyeKullaniciAdi;
    }

    public void setTakipUyeKullaniciAdi(String takipUyeKullaniciAdi) {
        this.takipUyeKullaniciAdi = takipUyeKullaniciAdi;
    }

    public int getTakipEdilenUyeId() {
        return takipEdilenUyeId;
    }

    public void setTakipEdilenUyeId(int takipEdilenUyeId) {
        this.takipEdilenUyeId = takipEdilenUyeId;
    }

    public int getTakipIstekSayisi() {
        return takipIstekSayisi;
    }

    public void setTakipIstekSayisi(int takipIstekSayisi) {
        this.takipIstekSayisi = takipIstekSayisi;
    }

    public int getTakipciSayisi() {
        return takipciSayisi;
    }

    public void setTakipciSayisi(int takipciSayisi) {
        this.takipciSayisi = takipciSayisi;
    }

    public String getTakipUyeKanalAciklama() {
        return takipUyeKanalAciklama;
    }

    public void setTakipUyeKanalAciklama(String takipUyeKanalAciklama) {
        this.takipUyeKanalAciklama = takipUyeKanalAciklama;
    }

    public int getEngelId() {
        return engelId;
    }

    public void setEngelId(int engelId) {
        this.engelId = engelId;
    }
}
