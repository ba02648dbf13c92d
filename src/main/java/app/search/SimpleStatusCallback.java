/*
 * A Retrofit callback for simple status responses. It does nothing with either outcome.
 */
package app.search;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;

public class SimpleStatusCallback implements Callback<SimpleStatusResponseModel> {

    /**
     * The fragment argument is not stored.
     */
    public SimpleStatusCallback(SearchFragment searchFragment) {

    }

    /**
     * The response, including any error status it carries, is ignored.
     */
    @Override
    public void onResponse(Call<SimpleStatusResponseModel> call, Response<SimpleStatusResponseModel> response) {

    }

    /**
     * Network and conversion failures are ignored, so a caller sees no change either way.
     */
    @Override
    public void onFailure(Call<SimpleStatusResponseModel> call, Throwable t) {

    }
}
