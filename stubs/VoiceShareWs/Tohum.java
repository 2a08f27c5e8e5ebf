// Stand-in for the VoiceShareWs server: the seed data the app needs before anyone writes.
// Replaces the rows the real service's database already held (categories, FAQ, contracts, about text).
// No members and no recordings are seeded. Ids are given in order, starting at 1.
package VoiceShareWs;

final class Tohum {

    private Tohum() {
    }

    // { kategoriAdiTR, kategoriAdiEN } -> kategoriId 1, 2, ...
    static final String[][] KATEGORILER = {
            {"Müzik", "Music"},
            {"Şiir", "Poetry"},
            {"Hikâye", "Story"},
            {"Komedi", "Comedy"},
            {"Eğitim", "Education"},
            {"Günlük", "Diary"}
    };

    // { sssSoru, sssYanit } -> sssId 1, 2, ...
    static final String[][] SSS = {
            {"Vosh nedir?",
                    "Vosh, ses kayıtlarını paylaşabildiğin, başkalarının kayıtlarını dinleyip beğenebildiğin bir uygulamadır."},
            {"Nasıl ses kaydı paylaşırım?",
                    "Keşfet ekranındaki kayıt düğmesine basarak kaydını al, bir ad ve kategori seç, ardından gönder."},
            {"Hesabımı nasıl gizli yaparım?",
                    "Ayarlar sayfasından profil gizliliğini aç. Gizli hesabının kayıtlarını yalnızca seni takip edenler görür."},
            {"Takip isteklerini nasıl onaylarım?",
                    "Otomatik onay ayarı kapalıysa gelen istekler Takip İstekleri sayfasında listelenir; oradan onaylayabilir ya da reddedebilirsin."}
    };

    // { sozlesmeAdi, sozlesmeMetni } -> sozlesmeId 1, 2, ...
    static final String[][] SOZLESMELER = {
            {"Kullanım Sözleşmesi",
                    "Vosh'u kullanarak paylaştığın ses kayıtlarının sana ait olduğunu ve başkalarının haklarını ihlal "
                            + "etmediğini kabul edersin. Hakaret, nefret söylemi ve yasa dışı içerik paylaşmak yasaktır; "
                            + "bu tür içerikler ve hesaplar uyarı yapılmadan kaldırılabilir."},
            {"Gizlilik Politikası",
                    "Kullanıcı adın, e-posta adresin ve paylaştığın kayıtlar hizmeti sunmak için saklanır. "
                            + "E-posta adresin diğer kullanıcılara gösterilmez ve üçüncü kişilerle paylaşılmaz."}
    };

    static final String HAKKIMIZDA =
            "Vosh, sesini paylaşmak isteyenler için hazırlanmış bir ses paylaşım uygulamasıdır.\n"
                    + "Kayıtlarını paylaş, beğendiğin kanalları takip et, yeni sesler keşfet.\n"
                    + "İZM Yazılım";
}
