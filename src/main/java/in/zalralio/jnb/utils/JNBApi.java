/*
 * Retrofit interface for two HTTP calls: a POST that sends a SubmitComplain body with an apiKey
 * header, and a GET that sends an Authorization header. Each returns a Call that must be executed
 * or enqueued before any request goes out.
 */
package in.zalralio.jnb.utils;

import in.zalralio.jnb.bean.FoodHygieneData;
import in.zalralio.jnb.bean.ResponseHandling;
import in.zalralio.jnb.bean.SubmitComplain;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface JNBApi {
    @POST("JnanabhumiAppapi/DietComplaint/postdietcomplaint")
    Call<ResponseHandling> providerSubmitComplain(@Header("apiKey") String api_key, @Body SubmitComplain submitComplain);

    @GET("DietFeedback/getlists")
    Call<FoodHygieneData> getFoodHygieneResponse(@Header("Authorization") String token);
}
