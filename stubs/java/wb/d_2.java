package wb;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Short-name stand-in: Retrofit's {@link Callback} under the build's short name, so the app's
 * callbacks keep their lines. {@code b} is onResponse and {@code a} is onFailure; both hand on to
 * the real library.
 */
public interface d_2<T> extends Callback<T> {
    void b(b_2<T> call, n_2<T> response);

    void a(b_2<T> call, Throwable t);

    @Override
    default void onResponse(Call<T> call, Response<T> response) {
        b(new b_2<>(call), new n_2<>(response));
    }

    @Override
    default void onFailure(Call<T> call, Throwable t) {
        a(new b_2<>(call), t);
    }
}
