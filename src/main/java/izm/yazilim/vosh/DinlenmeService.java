/*
 * Started service that, for each start request, launches DinlenmeSayisiAsyncTask with the intent's
 * kayitId (0 when absent) and immediately asks to stop; START_NOT_STICKY keeps the system from
 * restarting it after it is killed.
 */
package izm.yazilim.vosh;

import AsyncTasks.DinlenmeSayisiAsyncTask;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DinlenmeService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int kayitId = intent.getIntExtra("kayitId", 0);
        new DinlenmeSayisiAsyncTask(this, kayitId).execute();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
