/*
 * Single entry point for the app's HTTP calls: a Retrofit-generated Api proxy, built once on first
 * use, wrapped by public methods that return RxJava Observables. Each public method forwards its
 * arguments to the matching endpoint and passes the result through io. The request therefore runs
 * on the IO scheduler, and results and errors reach subscribers on the Android main thread.
 * Nothing is sent until a caller subscribes, and each subscription sends a new request. Callers
 * add lifecycle binding or error handling on top of the returned Observable.
 */
package com.brinerex.vmon.component;

import com.brinerex.vmon.modules.account.domain.AuthCodeAPI;
import com.brinerex.vmon.modules.account.domain.PointAPI;
import com.brinerex.vmon.modules.account.domain.PointLogAPI;
import com.brinerex.vmon.modules.account.domain.SignInCountAPI;
import com.brinerex.vmon.modules.account.domain.UserAPI;
import com.brinerex.vmon.modules.main.domain.BaseAPI;
import com.brinerex.vmon.modules.main.domain.FlowAPI;
import com.brinerex.vmon.modules.main.domain.OrderAPI;
import com.brinerex.vmon.modules.main.domain.ServiceAPI;
import com.brinerex.vmon.modules.main.domain.WxUniformAPI;
import com.brinerex.vmon.video.InteressantFactory;
import com.brinerex.vmon.video.model.Find;
import com.brinerex.vmon.video.model.Interesting;
import com.brinerex.vmon.video.model.VideoAuthor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app's server calls, on the address of R.string.server_url (through InteressantFactory). Each call posts its params as a
 * JSON body (the video lists ask with GET) and answers on the main thread.
 */
public class RetrofitSingleton {
    /**
     * Created by the first getInstance call and kept for the life of the process.
     */
    private static RetrofitSingleton instance;
    /**
     * Retrofit proxy shared by every public method below.
     */
    private final Api api;

    /**
     * Method-to-endpoint table read by Retrofit. POST methods serialize the map as the request
     * body, and GET methods put their argument in the query string.
     */
    private interface Api {
        @POST("checkUserIfExist") Observable<UserAPI> checkUserIfExist(@Body Map<String, Object> p);
        @POST("registerAuthCode") Observable<AuthCodeAPI> registerAuthCode(@Body Map<String, Object> p);
        @POST("passwordResetAuthCode") Observable<AuthCodeAPI> passwordResetAuthCode(@Body Map<String, Object> p);
        @POST("userLogin") Observable<UserAPI> userLogin(@Body Map<String, Object> p);
        @POST("userRegister") Observable<UserAPI> userRegister(@Body Map<String, Object> p);
        @POST("userPasswordReset") Observable<UserAPI> userPasswordReset(@Body Map<String, Object> p);
        @POST("userPasswordModify") Observable<UserAPI> userPasswordModify(@Body Map<String, Object> p);
        @POST("pointRecord") Observable<PointAPI> pointRecord(@Body Map<String, Object> p);
        @POST("pointLogRecord") Observable<PointLogAPI> pointLogRecord(@Body Map<String, Object> p);
        @POST("pointLogSignInRecord") Observable<PointLogAPI> pointLogSignInRecord(@Body Map<String, Object> p);
        @POST("signInCount") Observable<SignInCountAPI> signInCount(@Body Map<String, Object> p);
        @POST("checkSignInToday") Observable<SignInCountAPI> checkSignInToday(@Body Map<String, Object> p);
        @POST("pointOpt") Observable<PointAPI> pointOpt(@Body Map<String, Object> p);
        @POST("getServicesByType") Observable<ServiceAPI> getServicesByType(@Body Map<String, Object> p);
        @POST("serviceCollect") Observable<BaseAPI> serviceCollect(@Body Map<String, Object> p);
        @POST("serviceUnCollect") Observable<BaseAPI> serviceUnCollect(@Body Map<String, Object> p);
        @POST("getServiceCollectionRecords") Observable<ServiceAPI> getServiceCollectionRecords(@Body Map<String, Object> p);
        @POST("serviceUserDefined") Observable<BaseAPI> serviceUserDefined(@Body Map<String, Object> p);
        @POST("appFeedback") Observable<BaseAPI> appFeedback(@Body Map<String, Object> p);
        @POST("mobilePackage") Observable<FlowAPI> mobilePackage(@Body Map<String, Object> p);
        @POST("fetchWxPrepay") Observable<WxUniformAPI> fetchWxPrepay(@Body Map<String, Object> p);
        @POST("fetchOrders") Observable<OrderAPI> fetchOrders(@Body Map<String, Object> p);
        /**
         * findVideos(3) requests video/find?categoryId=3.
         */
        @GET("video/find") Observable<Find> findVideos(@Query("categoryId") int categoryId);
        @GET("video/hot") Observable<Interesting> findVideosForHot();
        /**
         * authors(20) requests video/authors?start=20.
         */
        @GET("video/authors") Observable<VideoAuthor> authors(@Query("start") int start);
    }

    private RetrofitSingleton() {
        // The proxy is built once here, and every later call reuses it.
        api = InteressantFactory.getRetrofit().createApi(Api.class);
    }

    /**
     * synchronized, so two threads calling at the same moment cannot each build an instance. Every
     * call takes the lock, even after creation.
     */
    public static synchronized RetrofitSingleton getInstance() {
        if (instance == null) {
            instance = new RetrofitSingleton();
        }
        return instance;
    }

    /**
     * subscribeOn moves the request onto Schedulers.io. observeOn delivers each item, error and
     * completion on the main thread, so subscribers may update views directly.
     */
    private static <T> Observable<T> io(Observable<T> o) {
        return o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UserAPI> checkUserIfExist(String account) {
        // Builds its own body with one entry, so the caller passes only the account, which is sent
        // as a JSON object with a single "account" field.
        return io(api.checkUserIfExist(Collections.<String, Object>singletonMap("account", account)));
    }

    /**
     * Caller maps are sent as they are, so their keys must be the field names the endpoint
     * expects.
     */
    public Observable<AuthCodeAPI> registerAuthCode(HashMap<String, Object> params) {
        return io(api.registerAuthCode(params));
    }

    public Observable<AuthCodeAPI> passwordResetAuthCode(HashMap<String, Object> params) {
        return io(api.passwordResetAuthCode(params));
    }

    public Observable<UserAPI> userLogin(HashMap<String, Object> params) {
        return io(api.userLogin(params));
    }

    public Observable<UserAPI> userRegister(HashMap<String, Object> params) {
        return io(api.userRegister(params));
    }

    public Observable<UserAPI> userPasswordReset(HashMap<String, Object> params) {
        return io(api.userPasswordReset(params));
    }

    public Observable<UserAPI> userPasswordModify(HashMap<String, Object> params) {
        return io(api.userPasswordModify(params));
    }

    public Observable<PointAPI> pointRecord(HashMap<String, Object> params) {
        return io(api.pointRecord(params));
    }

    public Observable<PointLogAPI> pointLogRecord(HashMap<String, Object> params) {
        return io(api.pointLogRecord(params));
    }

    public Observable<PointLogAPI> pointLogSignInRecord(HashMap<String, Object> params) {
        return io(api.pointLogSignInRecord(params));
    }

    public Observable<SignInCountAPI> signInCount(HashMap<String, Object> params) {
        return io(api.signInCount(params));
    }

    public Observable<SignInCountAPI> checkSignInToday(HashMap<String, Object> params) {
        return io(api.checkSignInToday(params));
    }

    public Observable<PointAPI> pointOpt(HashMap<String, Object> params) {
        return io(api.pointOpt(params));
    }

    public Observable<ServiceAPI> getServicesByType(HashMap<String, Object> params) {
        return io(api.getServicesByType(params));
    }

    public Observable<BaseAPI> serviceCollect(HashMap<String, Object> params) {
        return io(api.serviceCollect(params));
    }

    public Observable<BaseAPI> serviceUnCollect(HashMap<String, Object> params) {
        return io(api.serviceUnCollect(params));
    }

    public Observable<ServiceAPI> getServiceCollectionRecords(HashMap<String, Object> params) {
        return io(api.getServiceCollectionRecords(params));
    }

    public Observable<BaseAPI> serviceUserDefined(HashMap<String, Object> params) {
        return io(api.serviceUserDefined(params));
    }

    public Observable<BaseAPI> appFeedback(HashMap<String, Object> params) {
        return io(api.appFeedback(params));
    }

    /**
     * Like checkUserIfExist, wraps its single argument in a body with one entry, keyed "mobile".
     */
    public Observable<FlowAPI> mobilePackage(String mobile) {
        return io(api.mobilePackage(Collections.<String, Object>singletonMap("mobile", mobile)));
    }

    public Observable<WxUniformAPI> fetchWxPrepay(HashMap<String, Object> params) {
        return io(api.fetchWxPrepay(params));
    }

    public Observable<OrderAPI> fetchOrders(HashMap<String, Object> params) {
        return io(api.fetchOrders(params));
    }

    /**
     * The three video methods use GET and carry their arguments in the query string instead of a
     * body.
     */
    public Observable<Find> findVideos(int categoryId) {
        return io(api.findVideos(categoryId));
    }

    public Observable<Interesting> findVideosForHot() {
        return io(api.findVideosForHot());
    }

    public Observable<VideoAuthor> authors(int start) {
        return io(api.authors(start));
    }
}
