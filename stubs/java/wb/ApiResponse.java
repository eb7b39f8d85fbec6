package wb;

import retrofit2.Response;

/** Readable twin of {@link n_2}: the Retrofit response handed to an {@link ApiCallback}; field {@code body}. */
public class ApiResponse<T> {
    public final Response<T> response;
    public final T body;

    public ApiResponse(Response<T> response) {
        this.response = response;
        this.body = response.body();
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }
}
