package wb;

import retrofit2.Call;

/** Short-name stand-in: the Retrofit call handed to a {@link d_2} callback. */
public class b_2<T> {
    public final Call<T> call;

    public b_2(Call<T> call) {
        this.call = call;
    }
}
