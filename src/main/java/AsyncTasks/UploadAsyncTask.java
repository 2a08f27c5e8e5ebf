/*
 * Uploads a local file to an FTP server and, if the upload succeeds, starts SesKaydiAsyncTask to
 * carry on with the stored name and the recording's details. doInBackground connects, logs in,
 * switches to passive binary mode, changes to the upload directory and stores the file under
 * dosyaAdi. It reports "Basarili" or "Basarisiz". onPostExecute closes the progress dialog and
 * either chains the next task or shows a toast.
 */
package AsyncTasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.net.ftp.FTPClient;

public class UploadAsyncTask extends AsyncTask<Void, Object, String> {
    private Context mContext;
    ProgressDialog pDialog;
    /**
     * dosya is the local path to read, and dosyaAdi is the file's name on the server. kayitAdi,
     * kategoriId and hangiSayfa are only forwarded to SesKaydiAsyncTask.
     */
    String dosya;
    String dosyaAdi;
    String kayitAdi;
    int kategoriId;
    int hangiSayfa;

    public UploadAsyncTask(Context context, String dosya, String dosyaAdi, String kayitAdi, int kategoriId, int hangiSayfa){
        this.mContext = context;
        this.dosya = dosya;
        this.dosyaAdi = dosyaAdi;
        this.kayitAdi = kayitAdi;
        this.kategoriId = kategoriId;
        this.hangiSayfa = hangiSayfa;
    }

    protected void onPreExecute() {
        pDialog = new ProgressDialog(mContext);

        pDialog.setMessage("Ses kaydınız aktarılıyor...");
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    protected String doInBackground(Void... params) {
        FTPClient client = new FTPClient();
        FileInputStream fis = null;

        try{
            // Upload the recording over FTP

            String FTP_HOST = System.getProperty("vosh.ftp", "203.0.113.10");

            String FTP_USER = "ftp-user";
            String FTP_PASS = "FTP_PASSWORD";
            String UPLOAD_DIRECTORY="http/VoiceShareWs/Sesler";

            client.connect(FTP_HOST);     //connect to the FTP server

            // A failed login skips this block and falls through to "Basarisiz" below.
            if (client.login(FTP_USER, FTP_PASS))    // login authenticating
            {
                client.enterLocalPassiveMode(); //set passive mode transfer

                // Binary type keeps FTP's line-ending conversion from altering the file's bytes.
                client.setFileType(FTPClient.BINARY_FILE_TYPE);  //set as binary file to save in server

                File file = new File(dosya); //Here load the file to be saved.

                client.cwd(UPLOAD_DIRECTORY);    //selects the server directory

                fis = new FileInputStream(file); //load the file

                boolean result = client.storeFile(dosyaAdi, fis);   //save the file on server

                fis.close();    //close file input
                if (result) Log.v("upload result", "succeeded");

                client.logout();    //Terminate session
                client.disconnect();    //Disconnect

                return result ? "Basarili" : "Basarisiz";
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // This runs on every path, so an exception after connect or after the stream opens
                // still releases them. Closing an already closed stream has no effect.
                if (fis != null) fis.close();
                if (client.isConnected()) client.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return "Basarisiz";
    }

    protected void onPostExecute(String result){

        pDialog.dismiss();

        // doInBackground always returns one of two non-null strings, so calling equals here cannot
        // hit null.
        if(result.equals("Basarili")){
            new SesKaydiAsyncTask(mContext, dosyaAdi, kayitAdi, kategoriId, hangiSayfa).execute();
        } else {
            Toast.makeText(mContext, "Dosya aktarılırken bir hata meydana geldi.", Toast.LENGTH_SHORT).show();
        }
    }
}
