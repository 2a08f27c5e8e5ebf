// Stand-in for the VoiceShareWs server: the FTP drop the app uploads recordings to (AsyncTasks/UploadAsyncTask).
// Replaces the real host's FTP server. Apache FtpServer on 127.0.0.1:21, user ftp-user / FTP_PASSWORD with write
// permission, passive mode on 127.0.0.1; its home holds http/VoiceShareWs/Sesler, which the HTTP side serves.
package VoiceShareWs;

import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.DefaultFtpReply;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpReply;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.Ftplet;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

final class FtpSunucusu {

    static final int PORT = 21;
    static final String KULLANICI = "ftp-user";
    static final String SIFRE = "FTP_PASSWORD";

    private FtpSunucusu() {
    }

    // Starts the FTP server with home folder `ev`; `metotlar` tells which file names recordings already use.
    static FtpServer baslat(Path ev, Metotlar metotlar) throws FtpException {
        FtpServerFactory sunucu = new FtpServerFactory();

        DataConnectionConfigurationFactory veriBaglantisi = new DataConnectionConfigurationFactory();
        veriBaglantisi.setPassiveAddress("127.0.0.1");
        ListenerFactory dinleyici = new ListenerFactory();
        dinleyici.setServerAddress("127.0.0.1");
        dinleyici.setPort(PORT);
        dinleyici.setDataConnectionConfiguration(veriBaglantisi.createDataConnectionConfiguration());
        sunucu.addListener("default", dinleyici.createListener());

        // no users.properties: without a file the user manager only keeps users in memory
        PropertiesUserManagerFactory kullanicilar = new PropertiesUserManagerFactory();
        kullanicilar.setPasswordEncryptor(new ClearTextPasswordEncryptor());
        UserManager userManager = kullanicilar.createUserManager();
        BaseUser kullanici = new BaseUser();
        kullanici.setName(KULLANICI);
        kullanici.setPassword(SIFRE);
        kullanici.setHomeDirectory(ev.toAbsolutePath().toString());
        kullanici.setAuthorities(List.of(new WritePermission()));
        userManager.save(kullanici);
        sunucu.setUserManager(userManager);

        // a random 5-letter name can repeat: never overwrite the file of a stored recording
        Map<String, Ftplet> ftpletler = new HashMap<>();
        ftpletler.put("sesler", new DefaultFtplet() {
            @Override
            public FtpletResult onUploadStart(FtpSession session, FtpRequest request) throws FtpException, IOException {
                String ad = request.getArgument();
                ad = ad.substring(ad.lastIndexOf('/') + 1);
                if (metotlar.dosyaKayitli(ad)) {
                    session.write(new DefaultFtpReply(FtpReply.REPLY_553_REQUESTED_ACTION_NOT_TAKEN_FILE_NAME_NOT_ALLOWED,
                            "File name already used by a recording."));
                    return FtpletResult.SKIP;
                }
                return FtpletResult.DEFAULT;
            }
        });
        sunucu.setFtplets(ftpletler);

        FtpServer ftp = sunucu.createServer();
        ftp.start();
        return ftp;
    }
}
