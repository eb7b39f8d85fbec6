package wb;

import retrofit2.Call;

/** Readable twin of {@link b_2}: the Retrofit call handed to an {@link ApiCallback}. */
public class ApiCall<T> {
    public final Call<T> call;

    public ApiCall(Call<T> call) {
        this.call = call;
    }
}
