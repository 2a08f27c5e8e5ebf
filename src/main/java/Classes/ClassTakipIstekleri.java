/*
 * Holds an int takipIstekId, a String takipUyeGonderenAdi and an int takipUyeId, each with a
 * getter and setter that store and return values unchanged. A fresh instance has both ints at 0
 * and the String null.
 */
package Classes;

public class ClassTakipIstekleri {

    public int takipIstekId;
    public String takipUyeGonderenAdi;
    public int takipUyeId;

    public ClassTakipIstekleri() {

    }

    public int getTakipIstekId() {
        return takipIstekId;
    }

    public void setTakipIstekId(int takipIstekId) {
        this.takipIstekId = takipIstekId;
    }

    public String getTakipUyeGonderenAdi() {
        return takipUyeGonderenAdi;
    }

    public void setTakipUyeGonderenAdi(String takipUyeGonderenAdi) {
        this.takipUyeGonderenAdi = takipUyeGonderenAdi;
    }

    public int getTakipUyeId() {
        return takipUyeId;
    }

    public void setTakipUyeId(int takipUyeId) {
        this.takipUyeId = takipUyeId;
    }
}
