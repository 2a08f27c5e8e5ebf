/*
 * Holds an int id and two String fields with plain getters and setters; values are stored
 * unchanged, and a fresh instance has id 0 and null Strings.
 */
package Classes;

public class ClassSss {

    public int sssId;
    public String sssSoru;
    public String sssYanit;

    public ClassSss() {

    }

    public int getSssId() {
        return sssId;
    }

    public void setSssId(int sssId) {
        this.sssId = sssId;
    }

    public String getSssSoru() {
        return sssSoru;
    }

    public void setSssSoru(String sssSoru) {
        this.sssSoru = sssSoru;
    }

    public String getSssYanit() {
        return sssYanit;
    }

    public void setSssYanit(String sssYanit) {
        this.sssYanit = sssYanit;
    }
}
