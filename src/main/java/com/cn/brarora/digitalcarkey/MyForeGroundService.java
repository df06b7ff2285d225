/*
 * Keeps a foreground service alive with an ongoing notification naming the vehicle of the main
 * digital key. startMyForegroundService starts the service with its start action and opens the SDK
 * database, unless the static isRunning flag says it is already up; in that case it only rebuilds
 * the notification. onStartCommand then promotes the service to the foreground and starts
 * connectivity monitoring. The notification text is read again from secure key storage and the
 * SDK's vehicle data each time the notification is built.
 */
package com.cn.brarora.digitalcarkey;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.cn.brarora.digitalcarkey.ui.activity.IntroActivity;
import com.cn.brarora.digitalcarkey.utils.MyConnectivityManager;
import com.welvara.digitalkey.securestorage.SecureStorageException;
import com.welvara.digitalkey.securestorage.tee.DigitalKeyInfo;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.teldezo.digitalkeysdk.controller.VehicleController;
import com.teldezo.digitalkeysdk.storage.SDKDatabaseHolder;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;

public class MyForeGroundService extends Service {
    private static final String TAG = "MyForeGroundService";
    private static final String ACTION_START_FOREGROUND_SERVICE = "ACTION_START_FOREGROUND_SERVICE";
    /**
     * One id serves the foreground notification and later updates, so updateNotification replaces
     * it instead of adding another.
     */
    private static final int MY_SERVICE_ID = 12974;
    /**
     * A static flag for this process; it is true from handling the start action until onDestroy.
     */
    private static boolean isRunning = false;


    @Override
    public IBinder onBind(Intent arg0)
    {
        // The service is only ever started, never bound.
        throw new UnsupportedOperationException("Not implemented");
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    // Service가 생성되고 호출되는 메소드
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A null intent or any other action does nothing here beyond the default return value.
        if (intent != null && intent.getAction() != null)
        {
            if (ACTION_START_FOREGROUND_SERVICE.equals(intent.getAction()))
            {
                startForegroundService();

                isRunning = true;
                MyConnectivityManager.getInstance().startNetworkConnectivityMonitor(MyForeGroundService.this);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
    @Override
    public void onDestroy()
    {
        isRunning = false;
        super.onDestroy();
    }

    private void startForegroundService()
    {
        startForeground(MY_SERVICE_ID, getMyActivityNotification(getApplicationContext(),getNotiContentText(getApplicationContext())));
    }


    private static String getNotiContentText(Context context){
        // This default text is kept when there is no issued main key with a uid whose vehicle has
        // a non-empty vrn, or when storage throws.
        String contentText = context.getString(R.string.notify_current_used_no_vehicle);

        NewTeeStorage storage = NewTeeStorage.getInstance();

        try
        {
            // Storage is opened only if it is closed, and the finally block closes it whenever it
            // is open, even if it was already open before this call.
            if(!storage.isOpend()){
                storage.open(context);
            }

            DigitalKeyInfo main = storage.getMainDigitalKey();
            if(main != null && !TextUtils.isEmpty(main.getUid()) && main.isIssued()){
                VehicleInfo vinfo = VehicleController.getInstance().getVehicleInfo(main.getUid());

                if(vinfo != null){
                    if(!TextUtils.isEmpty(vinfo.getVrn())){
                        contentText = context.getString(R.string.notify_current_used_vehicle, vinfo.getVrn());
                    }
                }
            }
        }
        catch (SecureStorageException e)
        {
            // A storage error is only printed, so the no-vehicle text is returned.
            e.printStackTrace();
        }

        finally
        {
            try
            {
                if(storage.isOpend()){
                    storage.close();
                }
            }
            catch (SecureStorageException e)
            {
                e.printStackTrace();
            }
        }


        Log.d(TAG,"알림 메시지 : "+contentText);

        return contentText;
    }

    /**
     * Rebuilds the text and reposts it under MY_SERVICE_ID, which updates the foreground
     * notification in place while the service runs.
     */
    public static void updateNotification(Context context){
        String text = getNotiContentText(context);

        Notification notification = getMyActivityNotification(context,text);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(MY_SERVICE_ID,notification);
    }


    private static Notification getMyActivityNotification(Context context,String contentText)
    {
        Intent notificationIntent = new Intent(context, IntroActivity.class);

        // 눌러서 들어왔을때 IntroActivity 위에 쌓인 activity 는 지움
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);


        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification myNotification;
        NotificationCompat.Builder notifyBuilder = null;


        // From Android O a channel is required; it is created on every build with IMPORTANCE_MIN
        // and no vibration, sound or badge, and creating an existing channel id again does not add
        // a second channel.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "foreground_service_channel";
            NotificationChannel mChannel = new NotificationChannel(id, "foreground_service", NotificationManager.IMPORTANCE_MIN);

            mChannel.enableVibration(false);
            mChannel.setSound(null,null);
            mChannel.setShowBadge(false);

            notificationManager.createNotificationChannel(mChannel);

            notifyBuilder = new NotificationCompat.Builder(context, mChannel.getId());
            notifyBuilder.setSmallIcon(R.drawable.ic_stat_notification);
        }


        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // Before O the builder without a channel is used with the launcher icon, and below N
            // the title is also set explicitly.
            notifyBuilder = new NotificationCompat.Builder(context);
            notifyBuilder.setSmallIcon(R.mipmap.ic_launcher);
        }

        else{
            notifyBuilder = new NotificationCompat.Builder(context);
            notifyBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notifyBuilder.setContentTitle(context.getString(R.string.app_full_name));
        }




        if(pendingIntent != null){
            notifyBuilder.setContentIntent(pendingIntent);
        }

        // A null content text leaves the notification without a text line.
        if(contentText != null){
            notifyBuilder.setContentText(contentText);
        }

        notifyBuilder.setVibrate(null);                 // 진동 제외 추가
        notifyBuilder.setSound(null);                   // 사운드 제외 추가

        myNotification = notifyBuilder.build();

        return myNotification;
    }

    // Service 종료
    private void stopForegroundService()
    {
        stopForeground(true);
        stopSelf();
    }

    public static void startMyForegroundService(Context context)
    {
        // If the service is already running, only the notification text is refreshed; otherwise a
        // start intent is sent and the SDK database is opened right away, without waiting for the
        // service.
        if(isRunning)
        {
            updateNotification(context);
        }
        else
        {
            Intent startIntent = new Intent(context, MyForeGroundService.class);
            startIntent.setAction(ACTION_START_FOREGROUND_SERVICE);
            context.startService(startIntent);

            SDKDatabaseHolder.getInstance().openDatabase(context);

        }
    }
}
