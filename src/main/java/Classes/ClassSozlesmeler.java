/*
 * Holds an int id and two Strings with plain getters and setters; nothing limits text length or
 * rejects null, and a fresh instance has id 0 and both Strings null.
 */
package Classes;

public class ClassSozlesmeler {

    public int sozlesmeId;
    public String sozlesmeAdi;
    public String sozlesmeMetni;

    public ClassSozlesmeler() {

    }

    public int getSozlesmeId() {
        return sozlesmeId;
    }

    public void setSozlesmeId(int sozlesmeId) {
        this.sozlesmeId = sozlesmeId;
    }

    public String getSozlesmeAdi() {
        return sozlesmeAdi;
    }

    public void setSozlesmeAdi(String sozlesmeAdi) {
        this.sozlesmeAdi = sozlesmeAdi;
    }

    public String getSozlesmeMetni() {
        return sozlesmeMetni;
    }

    public void setSozlesmeMetni(String sozlesmeMetni) {
        this.sozlesmeMetni = sozlesmeMetni;
    }
}
