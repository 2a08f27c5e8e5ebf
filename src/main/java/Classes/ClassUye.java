/*
 * Plain holder for one member: id, user name, uyeSifre and channel description, each a public
 * field with a matching getter and setter; the no-argument constructor leaves the strings null and
 * the id 0.
 */
package Classes;

public class ClassUye {

    public int uyeId;
    public String uyeKullaniciAdi;
    public String uyeSifre;
    public String uyeKanalAciklama;

    public ClassUye() {

    }

    public int getUyeId() {
        return uyeId;
    }

    public void setUyeId(int uyeId) {
        this.uyeId = uyeId;
    }

    public String getUyeKullaniciAdi() {
        return uyeKullaniciAdi;
    }

    public void setUyeKullaniciAdi(String uyeKullaniciAdi) {
        this.uyeKullaniciAdi = uyeKullaniciAdi;
    }

    public String getUyeSifre() {
        return uyeSifre;
    }

    public void setUyeSifre(String uyeSifre) {
        this.uyeSifre = uyeSifre;
    }

    public String getUyeKanalAciklama() {
        return uyeKanalAciklama;
    }

    public void setUyeKanalAciklama(String uyeKanalAciklama) {
        this.uyeKanalAciklama = uyeKanalAciklama;
    }
}
