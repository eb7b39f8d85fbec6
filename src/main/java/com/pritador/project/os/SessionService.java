package com.pritador.project.os;

import ab.e0_2;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import app.api.ApiService;

import java.util.ArrayList;
import java.util.HashMap;

import network.ApiClientFactory;

import p8.c_2;
import p8.e_2;
import p8.x_2;

import r8.o_2;

import yb.k_2;

/**
 * Service that builds its own ApiService client in onCreate and returns a LocalBinder from onBind.
 */
public class SessionService extends Service {
    public ApiService apiService;
    public String logTag;
    public Handler handler;
    public IBinder binder;

    public SessionService() {
        logTag = "SessionService";
        handler = new Handler();
        binder = new LocalBinder();
    }

    @Override
    public void onCreate() {
        Log.d(logTag, "onCreate()");

        /*instantiate api object*/
        pb.a_2 logging = new pb.a_2();
        // Logging is at BODY level, so full request and response bodies are written to the log.
        e0_2.a_2 httpClient = ApiClientFactory.newClientBuilder(logging, pb.a_2.a_3.BODY, logging);

        e0_2 client = new e0_2(httpClient);
        o_2 excluder = o_2.l;
        x_2 serializationPolicy = x_2.DEFAULT;
        c_2 namingPolicy = c_2.IDENTITY;
        HashMap typeAdapters = new HashMap<>();
        ArrayList factories = ApiClientFactory.mergeLists(new ArrayList<>(), new ArrayList<>());
        e_2 gson = new e_2(excluder, namingPolicy, typeAdapters, false, false, false, true, false, true, false, serializationPolicy, factories);

        wb.o_2.b_2 apiClient = ApiClientFactory.newRetrofitBuilder("https://admin.example/");
        k_2 apiConverterFactory = new k_2();

        xb.a_2 apiCallAdapterFactory =
                ApiClientFactory.newCallAdapterFactory(apiClient.d, apiConverterFactory, gson);
        apiService = (ApiService) ApiClientFactory.createService(apiClient.d, apiCallAdapterFactory, apiClient, client, ApiService.class);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(logTag, "onBind()");

        return binder;
    }

    @Override
    public void onDestroy() {
        Log.d(logTag, "onDestroy()");

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        super.onStartCommand(intent, flags, startId);

        // START_STICKY asks the system to recreate the service after it is killed. Nothing else is
        // done per start command.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d(logTag, "onTaskRemoved()");

        super.onTaskRemoved(rootIntent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(logTag, "onUnbind()");

        return super.onUnbind(intent);
    }

    /**
     * The binder holds no reference to the service, so bound clients cannot reach apiService
     * through it.
     */
    public static class LocalBinder extends Binder {
    }
}
