package com.telrirex.movie;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.download.DownloadHelper;
import com.telrirex.movie.init.AppInitializer;
import com.telrirex.movie.service.ChatJobService;
import com.telrirex.movie.service.ChatService;
import com.telrirex.movie.service.ChatService2;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ShareConfig;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;

/**
 * The process-wide application. It sets up leak watching, the logger and the shared HTTP client,
 * then starts the chat service and binds to it, so getChatService() hands out the chat client once
 * the service is connected (null before that).
 */
public class MovieApp extends Application {

    private static MovieApp instance;

    private static ChatService2 chatService;

    /**
     * Read and reset by MainActivity on resume: 1 asks the home tab to refresh once.
     */
    private int homeRefreshFlag;

    private final ServiceConnection chatConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            chatService = (ChatService2) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            chatService = null;
        }
    };

    public static MovieApp getInstance() {
        return instance;
    }

    public static ChatService2 getChatService() {
        return chatService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppInitializer.start(this);
        boolean debug = AppUtils.isDebuggable(this);
        DownloadHelper.initLogger("movie", debug);
        ApiManager.init(this, debug);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        registerToWechat();
        startChatService();
    }

    /**
     * The service keeps running on its own (START_STICKY); the binding only hands its client to
     * the app. The job starts it again should the system stop it.
     */
    private void startChatService() {
        Intent intent = new Intent(this, ChatService.class);
        startService(intent);
        bindService(intent, chatConnection, Context.BIND_AUTO_CREATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            JobInfo job = new JobInfo.Builder(1, new ComponentName(this, ChatJobService.class))
                    .setPeriodic(15 * 60 * 1000)
                    .build();
            scheduler.schedule(job);
        }
    }

    /**
     * Creates the WeChat API for this app and registers the app id with WeChat.
     */
    public void registerToWechat() {
        ShareConfig.wechatApi = WXAPIFactory.createWXAPI(this, ShareConfig.wxAppId, true);
        ShareConfig.wechatApi.registerApp(ShareConfig.wxAppId);
    }

    public int getHomeRefreshFlag() {
        return homeRefreshFlag;
    }

    public void setHomeRefreshFlag(int homeRefreshFlag) {
        this.homeRefreshFlag = homeRefreshFlag;
    }
}
