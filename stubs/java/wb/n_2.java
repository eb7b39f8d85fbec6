package wb;

import retrofit2.Response;

/**
 * Short-name stand-in: the Retrofit response handed to a {@link d_2} callback; {@code a()} is
 * isSuccessful() and field {@code b} the body.
 */
public class n_2<T> {
    public final Response<T> response;
    public final T b;

    public n_2(Response<T> response) {
        this.response = response;
        this.b = response.body();
    }

    public boolean a() {
        return response.isSuccessful();
    }
}
