/*
 * Retrofit declarations for generic requests. Every method takes its URL at call time and returns
 * the raw ResponseBody as an RxJava Observable, so parsing is left to callers. Headers in the map
 * are added per call.
 */
package com.elderix.libbase.http.apiservice;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * Params become query string entries.
     */
    @GET
    Observable<ResponseBody> get(@HeaderMap Map<String, String> headers,
                                 @Url() String url,
                                 @QueryMap Map<String, String> params);

    /**
     * Although this is a PUT, params go in the query string, not in a body.
     */
    @PUT
    Observable<ResponseBody> put(@HeaderMap Map<String, String> headers,
                                 @Url() String url,
                                 @QueryMap Map<String, String> params);

    /**
     * FormUrlEncoded makes params form fields in the request body.
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> post(@HeaderMap Map<String, String> headers,
                                  @Url() String url,
                                  @FieldMap Map<String, String> params);

    /**
     * The body is sent as given, and its content type comes from the RequestBody itself.
     */
    @POST
    Observable<ResponseBody> postBody(@HeaderMap Map<String, String> headers,
                                      @Url() String url,
                                      @Body RequestBody body);

    /**
     * The fixed JSON headers are sent together with the per-call map.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST
    Observable<ResponseBody> postJson(@HeaderMap Map<String, String> headers,
                                      @Url() String url,
                                      @Body RequestBody body);

    /**
     * Same as above without extra headers, for calls that need only the fixed JSON ones.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST
    Observable<ResponseBody> postJson(@Url() String url,
                                      @Body RequestBody body);

    @PUT
    Observable<ResponseBody> putBody(@HeaderMap Map<String, String> headers,
                                     @Url() String url,
                                     @Body RequestBody body);

    /**
     * Each prepared part is sent as it is, so callers set part names and file names.
     */
    @Multipart
    @POST
    Observable<ResponseBody> uploadFiles(@HeaderMap Map<String, String> headers,
                                         @Url() String url,
                                         @Part() List<MultipartBody.Part> parts);

    /**
     * Map keys become part names.
     */
    @Multipart
    @POST
    Observable<ResponseBody> uploadFiles(@HeaderMap Map<String, String> headers,
                                         @Url() String url,
                                         @PartMap() Map<String, RequestBody> parts);

    /**
     * Streaming stops Retrofit from buffering the whole body in memory, so the caller must read
     * and close it.
     */
    @Streaming//大文件需要加入这个判断，防止下载过程中写入到内存中
    @GET
    Observable<ResponseBody> downloadFile(@HeaderMap Map<String, String> headers,
                                          @Url String fileUrl);


    /**
     * Params go in the query string.
     */
    @DELETE
    Observable<ResponseBody> delete(@HeaderMap Map<String, String> headers,
                                    @Url String fileUrl,
                                    @QueryMap Map<String, String> params);

}
