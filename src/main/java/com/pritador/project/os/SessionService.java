/*
 * Android service that, on creation, builds an ApiService through ApiClientFactory from an OkHttp
 * client, lenient Gson, and scalar and Gson converters. onStartCommand returns START_STICKY, so
 * Android may recreate the service after killing it. Binding returns a LocalBinder with no
 * members, and the other lifecycle callbacks only log.
 */
package com.pritador.project.os;

import okhttp3.OkHttpClient;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import app.api.ApiService;

import app.network.ApiClientFactory;

import com.google.gson.Gson;

import retrofit2.converter.scalars.ScalarsConverterFactory;
import com.google.gson.GsonBuilder;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class SessionService extends Service {
    public ApiService apiService;
    public String logTag;
    public Handler handler;
    public IBinder binder;

    public SessionService() {
        logTag = "SessionService";
        // The Handler binds to the looper of the thread that constructs the service, which Android
        // makes the main thread.
        handler = new Handler();
        binder = new LocalBinder();
    }

    @Override
    public void onCreate() {
        Log.d(logTag, "onCreate()");

        /*instantiate api object*/
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // The logging interceptor logs nothing, so no token or body is written to the log.
        OkHttpClient.Builder httpClient = ApiClientFactory.loggingClientBuilder(logging, HttpLoggingInterceptor.Level.NONE, logging);

        OkHttpClient client = httpClient.build();
        // Lenient Gson accepts JSON that does not follow the strict syntax.
        Gson gson = new GsonBuilder().setLenient().create();

        Retrofit.Builder apiClient = ApiClientFactory.retrofitBuilder("https://admin.example/");
        ScalarsConverterFactory apiConverterFactory = ScalarsConverterFactory.create();

        GsonConverterFactory apiCallAdapterFactory =
                ApiClientFactory.gsonConverterFactory(apiClient.converterFactories(), apiConverterFactory, gson);
        apiService = ApiClientFactory.createService(apiClient.converterFactories(), apiCallAdapterFactory, apiClient, client, ApiService.class);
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

        // START_STICKY asks Android to restart the service after it is killed, with a null intent
        // when none is pending.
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
     * Has no members, so a bound client gets no reference to the service through it.
     */
    public static class LocalBinder extends Binder {
    }
}
