package wb;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Readable twin of {@link d_2}: Retrofit's {@link Callback} taking {@link ApiCall}/{@link ApiResponse}. */
public interface ApiCallback<T> extends Callback<T> {
    void onResponse(ApiCall<T> call, ApiResponse<T> response);

    void onFailure(ApiCall<T> call, Throwable t);

    @Override
    default void onResponse(Call<T> call, Response<T> response) {
        onResponse(new ApiCall<>(call), new ApiResponse<>(response));
    }

    @Override
    default void onFailure(Call<T> call, Throwable t) {
        onFailure(new ApiCall<>(call), t);
    }
}
