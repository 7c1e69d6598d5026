/*
 * Downloads a file in the background for the update flow. onStartCommand reads the URL, the
 * notification id and the file name from the intent and hands them to a new thread. That thread
 * streams the body into the app's private download folder and keeps a progress notification up to
 * date. On success it posts an UpdateEvent carrying the file on the default event bus. In every
 * case it then removes the notification and stops the service for that start.
 */
package com.belsario.newnmgdz.utils.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.belsario.newnmgdz.R;
import com.belsario.newnmgdz.mvp.model.entity.UpdateEvent;
import com.vondear.rxtool.l;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URL;

import org.simple.eventbus.EventBus;

/**
 * Downloads download_url to download_file, with progress in notification download_id, then posts an UpdateEvent.
 */
public class DownLoadAppService extends Service {
    private static final String CHANNEL = "download";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent.getStringExtra("download_url");
        int id = intent.getIntExtra("download_id", 0);
        File file = new File(new File(getFilesDir(), "download"), intent.getStringExtra("download_file"));
        new Thread(() -> download(url, id, file, startId)).start();
        // Not sticky, so if the process is killed the service is not restarted to resume the
        // download.
        return START_NOT_STICKY;
    }

    private void download(String url, int id, File file, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; older systems use the builder without a
        // channel.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(R.mipmap.ic_logo).setContentTitle("正在下载新版本");
        try {
            URLConnection connection = new URL(url).openConnection();
            // A server that sends no length gives -1 here, and the progress bar below then becomes
            // indeterminate.
            long length = connection.getContentLengthLong();
            // Creates the download folder on first use, because FileOutputStream does not create
            // missing parent folders.
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Progress is a percentage of the known length: 500 of 2000 bytes gives 25.
                    // The notification is posted again after every chunk read.
                    manager.notify(id, builder.setProgress(100, length > 0 ? (int) (done * 100 / length) : 0, length <= 0).build());
                }
            }
            // Reached only after the whole body was copied and both streams closed, so the event
            // never carries a file from a read that failed.
            EventBus.getDefault().post(new UpdateEvent(file));
        } catch (IOException e) {
            l.e("DownLoadAppService", "下载失败: " + e.getMessage());
        }
        manager.cancel(id);
        // Passing startId stops the service only if no newer start arrived in the meantime, so a
        // later download is not cut off.
        stopSelf(startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
