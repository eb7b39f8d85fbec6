package app.network;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The small steps the build's code outlined into one helper (R8 outline): OkHttp and Retrofit
 * set-up, date text, StringBuilder text, EditText text, the app-settings intent. Each step has one
 * body; its other call-site names hand on to it in one line.
 * Also the one setting that points every backend host at a stand-in: the system property
 * {@code backend.url} (e.g. "http://127.0.0.1:8080/"); without it the hosts are called as written.
 */
public final class ApiClientFactory {

    /** Rewrites each request's URL to the {@code backend.url} host (see {@link #backendUrl}). */
    public static final Interceptor BACKEND_REDIRECT =
            chain -> chain.proceed(chain.request().newBuilder().url(backendUrl(chain.request().url().toString())).build());

    private ApiClientFactory() {
    }

    /** The url with scheme, host and port of the {@code backend.url} property (path and query kept). */
    public static String backendUrl(String url) {
        String backend = System.getProperty("backend.url");
        if (backend == null || backend.isEmpty())
            return url;
        HttpUrl target = HttpUrl.get(backend);
        return HttpUrl.get(url).newBuilder().scheme(target.scheme()).host(target.host()).port(target.port())
                .build().toString();
    }

    /** An OkHttp builder whose requests go to the backend stand-in when it is set. */
    public static OkHttpClient.Builder newClientBuilder() {
        return new OkHttpClient.Builder().addInterceptor(BACKEND_REDIRECT);
    }

    // OkHttp client builder with a logging interceptor

    public static OkHttpClient.Builder loggingClientBuilder(HttpLoggingInterceptor interceptor,
            HttpLoggingInterceptor.Level level, HttpLoggingInterceptor logging) {
        interceptor.setLevel(level);
        return newClientBuilder().addInterceptor(logging);
    }

    // Retrofit builder for a base URL; callbacks run on the main thread

    public static Retrofit.Builder retrofitBuilder(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl)
                .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r));
    }

    // Adds the scalars converter to the builder's list and makes the Gson converter

    public static GsonConverterFactory gsonConverterFactory(List<Converter.Factory> converterFactories,
            Converter.Factory scalars, Gson gson) {
        converterFactories.add(scalars);
        return GsonConverterFactory.create(gson);
    }

    // Adds the converter, sets the client, builds and creates the service

    public static <T> T createService(List<Converter.Factory> converterFactories, Converter.Factory factory,
            Retrofit.Builder builder, OkHttpClient client, Class<T> service) {
        converterFactories.add(factory);
        builder.client(client);
        return builder.build().create(service);
    }

    public static <T> T create(List<Converter.Factory> converterFactories, Converter.Factory factory,
            Retrofit.Builder builder, OkHttpClient client, Class<T> service) {
        return createService(converterFactories, factory, builder, client, service);
    }

    // Date text "yyyy-MM-dd": startDate, then appendPart, then finishDate

    public static StringBuilder startDate(int year, String separator) {
        return new StringBuilder().append(year).append(separator);
    }

    public static StringBuilder newBuilder(int year, String separator) {
        return startDate(year, separator);
    }

    public static StringBuilder buildDateStart(int year, String separator) {
        return startDate(year, separator);
    }

    public static StringBuilder newDateBuilder(int year, String separator) {
        return startDate(year, separator);
    }

    /** Appends the formatted part and the separator; returns the text so far. */
    public static String appendPart(Locale locale, String format, Object[] args, StringBuilder builder,
            String separator) {
        return builder.append(String.format(locale, format, args)).append(separator).toString();
    }

    public static String appendFormatted(Locale locale, String format, Object[] args, StringBuilder builder,
            String separator) {
        return appendPart(locale, format, args, builder, separator);
    }

    public static String appendDateSegment(Locale locale, String format, Object[] args, StringBuilder builder,
            String separator) {
        return appendPart(locale, format, args, builder, separator);
    }

    public static String appendMonth(Locale locale, String format, Object[] args, StringBuilder builder,
            String separator) {
        return appendPart(locale, format, args, builder, separator);
    }

    /** Appends the last formatted part and returns the whole text; {@code soFar} is appendPart's result. */
    public static String finishDate(String soFar, String format, Object[] args, StringBuilder builder) {
        return builder.append(String.format(Locale.US, format, args)).toString();
    }

    public static String appendFormattedAndBuild(String soFar, String format, Object[] args, StringBuilder builder) {
        return finishDate(soFar, format, args, builder);
    }

    public static String formatDate(String soFar, String format, Object[] args, StringBuilder builder) {
        return finishDate(soFar, format, args, builder);
    }

    public static String appendDay(String soFar, String format, Object[] args, StringBuilder builder) {
        return finishDate(soFar, format, args, builder);
    }

    // StringBuilder text

    public static String appendAndBuild(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String appendToString(StringBuilder builder, int value, String suffix) {
        return appendAndBuild(builder, value, suffix);
    }

    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder stringBuilder(String text) {
        return newStringBuilder(text);
    }

    // EditText text

    public static String getStringFromEditText(EditText editText) {
        return String.valueOf(editText.getText());
    }

    public static String textOf(EditText editText) {
        return getStringFromEditText(editText);
    }

    public static String getText(EditText editText) {
        return getStringFromEditText(editText);
    }

    public static String getInputText(EditText editText) {
        return getStringFromEditText(editText);
    }

    public static String readText(EditText editText) {
        return getStringFromEditText(editText);
    }

    // Intents

    /** Points {@code intent} at this app's package (e.g. app settings) and starts {@code toStart}. */
    public static void applyPackageUri(Activity activity, String scheme, String fragment, Intent intent,
            Intent toStart) {
        intent.setData(Uri.fromParts(scheme, activity.getPackageName(), fragment));
        activity.startActivity(toStart);
    }

    public static void setDataAndStart(Activity activity, String scheme, String fragment, Intent intent,
            Intent toStart) {
        applyPackageUri(activity, scheme, fragment, intent, toStart);
    }

    public static void launchIntent(Activity activity, String scheme, String fragment, Intent intent,
            Intent toStart) {
        applyPackageUri(activity, scheme, fragment, intent, toStart);
    }

    public static Intent createIntent(String action) {
        return new Intent(action);
    }
}
