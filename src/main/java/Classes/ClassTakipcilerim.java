/*
 * Plain holder for one follower record: the follow id, the follower's member id, user name and
 * channel description, plus an engelId. Fields are public and most are paired with a getter and a
 * setter.
 */
package Classes;

public class ClassTakipcilerim {

    public int takipId;
    public int takipciUyeId;
    public String takipciUyeKullaniciAdi;
    public String takipciUyeKanalAciklama;
    public int engelId;

    public ClassTakipcilerim() {

    }

    public int getTakipId() {
        return takipId;
    }

    public void setTakipId(int takipId) {
        this.takipId = takipId;
    }

    public int getTakipciUyeId() {
        return takipciUyeId;
    }

    public void setTakipciUyeId(int takipciUyeId) {
        this.takipciUyeId = takipciUyeId;
    }

    public String getTakipciUyeKullaniciAdi() {
        return takipciUyeKullaniciAdi;
    }

    public void setTakipciUyeKullaniciAdi(String takipciUyeKullaniciAdi) {
        this.takipciUyeKullaniciAdi = takipciUyeKullaniciAdi;
    }

    public String getTakipciUyeKanalAciklama() {
        return takipciUyeKanalAciklama;
    }

    public void setTakipciUyeKanalAciklama(String takipciUyeKanalAciklama) {
        this.takipciUyeKanalAciklama = takipciUyeKanalAciklama;
    }

    /**
     * engelId has a getter but no setter, so it can only be assigned through the public field.
     */
    public int getEngelId() {
        return engelId;
    }
}
