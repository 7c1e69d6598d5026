/*
 * Retrofit declaration of the app's HTTP endpoints: school settings, device registration, login
 * and version lookup. Each method returns a Call that callers enqueue with an ApiCallback. Every
 * path except login is resolved against the base URL set in App. The form-encoded posts send each
 * parameter as a named form field.
 */
package com.belsario.newnmgdz.mvp.model.api;

import com.belsario.newnmgdz.mvp.model.entity.DeviceResponseInfo;
import com.belsario.newnmgdz.mvp.model.entity.SchoolEntity;
import com.belsario.newnmgdz.mvp.model.entity.ZfVersionInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Api {
    /**
     * Both values go in the query string; autoSelect is sent as "true" or "false".
     */
    @GET("school")
    Call<SchoolEntity> schoolInfo(@Query("schoolId") String schoolId, @Query("auto") boolean autoSelect);

    /**
     * All six device values are sent as strings, exactly as the caller passes them.
     */
    @FormUrlEncoded
    @POST("device")
    Call<DeviceResponseInfo> uploadDeviceInfo(@Field("schoolId") String schoolId, @Field("deviceId") String deviceId,
                                              @Field("address") String address, @Field("type") String type,
                                              @Field("systemVersion") String systemVersion, @Field("appVersion") String appVersion);

    /** Sent to the school's login URL, put under the domain "login_url". */
    @Headers("Domain-Name: login_url")
    @FormUrlEncoded
    @POST("/token")
    Call<Map<String, String>> login(@Field("username") String userName, @Field("password") String passWord,
                                    @Field("client_id") String clientId, @Field("service") String service,
                                    @Field("mobileBT") String mobileBt);

    /**
     * The reply is the school's current release info, compared against the installed version by
     * callers.
     */
    @GET("version")
    Call<ZfVersionInfo> version(@Query("schoolId") String schoolId);
}
