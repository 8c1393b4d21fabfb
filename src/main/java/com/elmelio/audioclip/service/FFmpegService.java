/*
 * Binds to a service that receives an FFmpeg command, passed across the intent as JSON under the
 * "data" extra and read back with Gson in onBind.
 */
package com.elmelio.audioclip.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.gson.Gson;

public class FFmpegService extends Service {

    /**
     * 绑定服务并传入命令
     */
    public static void start(Activity activity, ServiceConnection connection, FFmpegCommand command){
        Intent intent = new Intent(activity, FFmpegService.class);
        intent.putExtra("data",new Gson().toJson(command));
        activity.bindService( intent,connection,BIND_AUTO_CREATE);
    }


    @Override
    public IBinder onBind(Intent intent) {
        String json = intent.getStringExtra("data");
        FFmpegCommand command = new Gson().fromJson(json,FFmpegCommand.class);

        return null;
    }

    /**
     * Holds a command's type and its argument array, and both fields travel through the JSON round
     * trip.
     */
    public static class FFmpegCommand{
        String type;
        String[] cmd;

        public FFmpegCommand(String type,String[] cmd) {
            this.type = type;
            this.cmd = cmd;
        }
    }
}
