/*
 * Started service that runs the NetTools diagnostics for the address sent in the start intent.
 * Each start command gets a new thread, so several starts can run at once.
 */
package com.customer.feedback.sdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.customer.feedback.sdk.nettools.NetTools;

import java.io.File;
import java.util.ArrayList;

public class NetLogService extends Service {

    private Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent, which starts nothing; a missing address extra
        // comes back null and reaches the commands as "null".
        if (intent != null) {
            String address = "";
            try {
                address = intent.getStringExtra("address");
            } catch (Exception e) {

            }
            new Thread(new NetDiag(address)).start();
        }
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private class NetDiag implements Runnable {
        private String address;

        public NetDiag(String address) {
            this.address = address;
        }

        @Override
        public void run() {
            new NetTools(mContext).execAll(address);
        }
    }

    private String getCachePath() {
        // Same directory NetTools writes to, so getLogs lists the diagnostic log files.
        return mContext.getCacheDir().getAbsolutePath() +"/logs/";
    }

    private ArrayList<String> getLogs() {
        String path = getCachePath();
        ArrayList<String> list = new ArrayList<>();
        File f = new File(path);
        // listFiles returns null when the directory is missing, which gives an empty list.
        File[] files = f.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                list.add(files[i].getPath());
            }
        }
        return list;
    }
}
