package in.zalralio.jnb.utils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for JNBApi. Paths resolve against WebServicePatterns.URL_Main_student,
 * and JSON bodies are read with Gson by field name.
 */
public class RetrofitApiProvider {

    public static JNBApi providerGetApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WebServicePatterns.URL_Main_student)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(JNBApi.class);
    }
}
