// Stand-in for the VoiceShareWs server: writes the JSON text the web methods answer with.
// Replaces the JSON serializer the .NET service used (plain Java, no org.json).
package VoiceShareWs;

import java.util.List;

final class Json {

    private Json() {
    }

    // nesne("uyeId", 1, "uyeKanalAciklama", "") -> {"uyeId":1,"uyeKanalAciklama":""}
    static String nesne(Object... anahtarDeger) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < anahtarDeger.length; i += 2) {
            if (i > 0) {
                sb.append(',');
            }
            metin(sb, (String) anahtarDeger[i]);
            sb.append(':');
            Object deger = anahtarDeger[i + 1];
            if (deger instanceof Integer) {
                sb.append(deger);
            } else {
                metin(sb, deger == null ? "" : deger.toString());
            }
        }
        return sb.append('}').toString();
    }

    static String dizi(List<String> nesneler) {
        return "[" + String.join(",", nesneler) + "]";
    }

    private static void metin(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('"');
    }
}
