/*
 * Declares the server's endpoints as a Retrofit interface and hands out one lazily built
 * implementation of it. NetClient builds that implementation from NetMgr's shared OkHttpClient, so
 * every call passes its interceptor and follows the talentapp.server setting. Each method maps to
 * a relative path under BASE_URL. GET methods put their arguments in the query string, while POST
 * methods send the caller's RequestBody unchanged, so the caller chooses its fields. Replies are
 * parsed into the bean type named by each method.
 */
package com.obneria.talentapp.common.server.Api;

import com.obneria.talentapp.common.server.NetMgr;
import com.obneria.talentapp.source.bean.ApplyBean;
import com.obneria.talentapp.source.bean.ArticleClassesBean;
import com.obneria.talentapp.source.bean.ArticleListBean;
import com.obneria.talentapp.source.bean.CommentListBean;
import com.obneria.talentapp.source.bean.CommonBean;
import com.obneria.talentapp.source.bean.DefaultIconBean;
import com.obneria.talentapp.source.bean.FwBean;
import com.obneria.talentapp.source.bean.HbBean;
import com.obneria.talentapp.source.bean.IndexBean;
import com.obneria.talentapp.source.bean.IndexTaskBean;
import com.obneria.talentapp.source.bean.JdBean;
import com.obneria.talentapp.source.bean.LoginBean;
import com.obneria.talentapp.source.bean.MenuIconBean;
import com.obneria.talentapp.source.bean.MenuIconBean2;
import com.obneria.talentapp.source.bean.MesBean;
import com.obneria.talentapp.source.bean.PlatClassBean;
import com.obneria.talentapp.source.bean.PlatIndexBean;
import com.obneria.talentapp.source.bean.PlatInfoBean;
import com.obneria.talentapp.source.bean.PlatIntroduceBean;
import com.obneria.talentapp.source.bean.SearchContentBean;
import com.obneria.talentapp.source.bean.TalentListBean;
import com.obneria.talentapp.source.bean.TaskListBean;
import com.obneria.talentapp.source.bean.UserBean;
import com.obneria.talentapp.source.bean.UserInfoBean;
import com.obneria.talentapp.source.bean.YLBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app server's API. Form posts take a FormBody as their body; the rest are GETs with query
 * parameters.
 */
public class ServerApi {

    /**
     * Retrofit rejects a base URL that does not end in a slash, and the relative paths below are
     * resolved against it, so api/User/Login becomes BASE_URL followed by that path.
     */
    public static final String BASE_URL = "https://admin.talentapp.example/";

    /**
     * Built on the first NetClient call and then shared by every caller for the life of the
     * process.
     */
    private static ExecuteInterface executeInterface;

    /**
     * Synchronized so that two threads calling first cannot each build a proxy; the Retrofit
     * instance from getRetrofit is not kept, only the interface it creates.
     */
    public static synchronized ExecuteInterface NetClient() {
        if (executeInterface == null) {
            executeInterface = NetMgr.getInstance().getRetrofit(BASE_URL).create(ExecuteInterface.class);
        }
        return executeInterface;
    }

    /**
     * Each method returns a cold Observable: nothing is sent until subscription, and every
     * subscription sends a new request. NetMgr builds the adapter with
     * RxJava2CallAdapterFactory.create(), which runs the call on the subscribing thread, so
     * callers must subscribe off the main thread.
     */
    public interface ExecuteInterface {

        // account and user
        @GET("api/User/SendCode")
        Observable<CommonBean> sendVerCode(@Query("type") int type, @Query("tel") String tel);

        @POST("api/User/Login")
        Observable<LoginBean> postNewLoginData(@Body RequestBody body);

        @POST("api/User/Register")
        Observable<CommonBean> postRegisterData(@Body RequestBody body);

        @POST("api/User/ForgetPwd")
        Observable<CommonBean> forgetPwdData(@Body RequestBody body);

        @POST("api/User/ModifyPwd")
        Observable<CommonBean> modifyPwdData(@Body RequestBody body);

        /**
         * uid and token travel as query parameters, so they are part of the request URL.
         */
        @GET("api/User/Get")
        Observable<UserBean> getUserData(@Query("uid") int uid, @Query("token") String token);

        @GET("api/User/Info")
        Observable<UserInfoBean> getUserInfoData(@Query("uid") int uid, @Query("token") String token);

        @POST("api/User/Update")
        Observable<CommonBean> postUpdataUserData(@Body RequestBody body);

        @POST("api/User/IdCard")
        Observable<CommonBean> postIdCardInfo(@Body RequestBody body);

        @POST("api/User/FeedBack")
        Observable<CommonBean> postFeedBackData(@Body RequestBody body);

        // tasks
        @POST("api/Task/List")
        Observable<TaskListBean> getTaskListData(@Body RequestBody body);

        @POST("api/Task/Save")
        Observable<CommonBean> postTaskData(@Body RequestBody body);

        @POST("api/Task/Delete")
        Observable<CommonBean> deleteTaskData(@Body RequestBody body);

        @POST("api/Task/Index")
        Observable<IndexTaskBean> getIndexTaskData(@Body RequestBody body);

        // messages, applications, talent
        @POST("api/Mes/List")
        Observable<MesBean> getMesListData(@Body RequestBody body);

        @POST("api/Mes/Read")
        Observable<CommonBean> postMesRead(@Body RequestBody body);

        @POST("api/Talent/Apply")
        Observable<ApplyBean> getApplyData(@Body RequestBody body);

        /**
         * Takes no arguments; the request is a plain GET of the path.
         */
        @GET("api/Talent/Levels")
        Observable<TalentListBean> getTalentListData();

        @POST("api/Talent/Submit")
        Observable<CommonBean> postTalentSubmitData(@Body RequestBody body);

        /**
         * Yields the raw reply text: NetMgr registers ScalarsConverterFactory before Gson, and
         * Retrofit uses the first converter that accepts the type, so a String result is never
         * parsed as JSON.
         */
        @POST("api/Upload/Imgs")
        Observable<String> getImgsUrl(@Body RequestBody body);

        // articles
        @GET("api/Article/Classes")
        Observable<ArticleClassesBean> getArticleClasses(@Query("classid") String classid);

        /**
         * Paged by start and limit, whereas the policy and platform lists page with page and size.
         */
        @GET("api/Article/List")
        Observable<ArticleListBean> getArticleList(@Query("start") int start, @Query("limit") int limit, @Query("classid") String classid);

        @POST("api/Article/Search")
        Observable<SearchContentBean> getSearchData(@Body RequestBody body);

        /**
         * uid is a String here while the user calls take an int; Retrofit turns both into the same
         * query text.
         */
        @GET("api/Article/Comments")
        Observable<CommentListBean> getComment(@Query("token") String token, @Query("uid") String uid);

        @GET("api/Index/Get")
        Observable<IndexBean> getIndexData(@Query("uid") int uid);

        // policy lists
        @GET("api/Policy/Yl")
        Observable<YLBean> getYlData();

        @GET("api/Policy/Hb")
        Observable<HbBean> getHbData(@Query("page") int page, @Query("size") int size);

        @POST("api/Policy/Jd")
        Observable<JdBean> getJdData(@Body RequestBody body);

        @GET("api/Policy/Fw")
        Observable<FwBean> getFwData(@Query("page") int page, @Query("size") int size);

        // platforms
        @GET("api/Plat/List")
        Observable<PlatIndexBean> getPIndexData(@Query("page") int page, @Query("size") int size);

        @POST("api/Plat/Classes")
        Observable<PlatClassBean> getPlatClassData(@Body RequestBody body);

        /**
         * classid here is an int query value, while the article calls send it as a String.
         */
        @GET("api/Plat/News")
        Observable<PlatInfoBean> getPInfoData(@Query("page") int page, @Query("size") int size, @Query("classid") int classid);

        @GET("api/Plat/Introduce")
        Observable<PlatIntroduceBean> getPIntroduceData(@Query("classid") int classid);

        // icons
        @GET("api/Icon/Default")
        Observable<DefaultIconBean> getDefaultIconData();

        @POST("api/Icon/User")
        Observable<DefaultIconBean> getUserIconData(@Body RequestBody body);

        @POST("api/Icon/Update")
        Observable<CommonBean> updateUserIconData(@Body RequestBody body);

        @GET("api/Icon/Groups")
        Observable<MenuIconBean> getMenuIconData();

        @GET("api/Icon/Service")
        Observable<MenuIconBean2> getMenuIconData2();
    }
}
