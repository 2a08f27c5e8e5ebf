/*
 * Holds one record as an int id, two String names and an int flag, each with a plain getter and
 * setter that store and return values unchanged.
 */
package Classes;

public class ClassKategoriler {

    public int kategoriId;
    public String kategoriAdiTR;
    public String kategoriAdiEN;

    /**
     * seciliMi is an int, not a boolean, and defaults to 0; any int the caller sets is kept as is.
     */
    public int seciliMi;

    public ClassKategoriler() {

    }

    public int getKategoriId() {
        return kategoriId;
    }

    public void setKategoriId(int kategoriId) {
        this.kategoriId = kategoriId;
    }

    public String getKategoriAdiTR() {
        return kategoriAdiTR;
    }

    public void setKategoriAdiTR(String kategoriAdiTR) {
        this.kategoriAdiTR = kategoriAdiTR;
    }

    public String getKategoriAdiEN() {
        return kategoriAdiEN;
    }

    public void setKategoriAdiEN(String kategoriAdiEN) {
        this.kategoriAdiEN = kategoriAdiEN;
    }

    public int getSeciliMi() {
        return seciliMi;
    }

    public void setSeciliMi(int seciliMi) {
        this.seciliMi = seciliMi;
    }
}
