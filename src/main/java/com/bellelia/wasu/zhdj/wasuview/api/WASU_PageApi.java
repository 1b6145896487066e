/*
 * Wraps the app's server endpoints as static methods that return RxJava Observables. Each method
 * builds a request body, usually a HashMap of keys and sometimes a bean or multipart parts. Where
 * the endpoint needs them, it adds the stored user id or access token from PreferManager, then
 * calls the matching method of the private Retrofit interface PageService through one shared
 * instance. Every returned Observable subscribes on the IO scheduler, passes the Body<T> envelope
 * through APIUtils.FlatBody to yield T, and delivers on the Android main thread. Values read from
 * PreferManager are captured when the method is called, while Retrofit sends the request only when
 * a subscriber attaches.
 */
package com.bellelia.wasu.zhdj.wasuview.api;

import com.bellelia.wasu.zhdj.api.APIUtils;
import com.bellelia.wasu.zhdj.api.Body;
import com.bellelia.wasu.zhdj.api.PreferManager;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.CourseWareNewsBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.ActivityDetail;
import com.bellelia.wasu.zhdj.wasuview.wasubean.CourseBaseBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.DangResoureBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.JFBody;
import com.bellelia.wasu.zhdj.wasuview.wasubean.LiveBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.MailListBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.MyMessageBody;
import com.bellelia.wasu.zhdj.wasuview.wasubean.NewsBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.PostMailBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.SearchResultBody;
import com.bellelia.wasu.zhdj.wasuview.wasubean.SortCourseBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.StudyHistoryBody;
import com.bellelia.wasu.zhdj.wasuview.wasubean.StudyRecordBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.TaskBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.TestAnwserPostBody;
import com.bellelia.wasu.zhdj.wasuview.wasubean.TestListItem;
import com.bellelia.wasu.zhdj.wasuview.wasubean.TestPostResponseBody;
import com.bellelia.wasu.zhdj.wasuview.wasubean.TestQuestionItem;
import com.bellelia.wasu.zhdj.wasuview.wasubean.TestSolutionBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.UnReadBody;
import com.bellelia.wasu.zhdj.wasuview.wasubean.VideoProgressBody;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_ActivityList;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_Data;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_MailOutData;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_NewsOutData;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_VideoOutBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.ZTBody;

import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WASU_PageApi {
    /**
     * Created once when the class loads and shared by every static method. All endpoints go
     * through this one proxy, so any setup that APIUtils.request applies, such as the base URL,
     * covers them all.
     */
    private static final PageService service = APIUtils.request(PageService.class);

    /**
     * Sends the stored user id twice, under "uid" and "uId". Map keys are case-sensitive, so these
     * are two separate entries in the body. Dropping either changes what the server receives.
     */
    public static Observable<JFBody> jfDetail(){
        HashMap<String, Object> body = new HashMap<>();
        body.put("uid", PreferManager.getInstance().getUserBean().getUserId());
        body.put("uId", PreferManager.getInstance().getUserBean().getUserId());
        // The chain is the same in every method here. subscribeOn(Schedulers.io()) runs the HTTP
        // call off the main thread. The flatMap turns the service's Body<JFBody> into the JFBody
        // this method declares. observeOn(mainThread) puts delivery on the Android UI thread, so
        // subscribers may touch views directly.
        return service
                .jfDetail(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pages through the courses filed under one id. pageSize and pageNumber are passed unchanged;
     * any numbering base (0 or 1) and any limit on page size are the server's.
     */
    public static Observable<WASU_Data<CourseBaseBean>> findcoursebyztid(String id, int pageSize, int pageNumber){
        HashMap<String, Object> body = new HashMap<>();
        body.put( "pageSize" , pageSize);
        body.put( "pageNumber" , pageNumber);
        body.put( "id" , id);
        return service
                .findcoursebyztid(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * The same paging keys as findcoursebyztid but no id, so this lists the entries that
     * findcoursebyztid takes an id from, one page at a time.
     */
    public static Observable<WASU_Data<ZTBody>> coursewareztList(int pageSize, int pageNumber){
        HashMap<String, Object> body = new HashMap<>();
        body.put( "pageSize" , pageSize);
        body.put( "pageNumber" , pageNumber);
        return service
                .coursewareztList(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Looks up the saved playback state for typeid. The user id goes under both "uid" and
     * "userid", matching what breakpointUp writes, so a read and a write for the same user carry
     * the same keys.
     */
    public static Observable<WASU_Data<VideoProgressBody>> selectbreakpoint(String typeid){
        HashMap<String, Object> body = new HashMap<>();
        body.put( "typeid" , typeid);
        body.put( "uid" , PreferManager.getInstance().getUserBean().getUserId());
        body.put( "userid" , PreferManager.getInstance().getUserBean().getUserId());
        return service
                .selectbreakpoint(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Saves a playback position for typeid. The timetag string and the watchTime count are sent
     * unchanged, and "episode" is always 0 whatever the caller passes. The result is typed Object,
     * so callers can only observe success or error.
     */
    public static Observable<Object> breakpointUp(String typeid, String timetag, int watchTime){
        HashMap<String, Object> body = new HashMap<>();
        body.put( "typeid" , typeid);
        body.put( "timetag" , timetag);
        body.put( "episode" , 0);
        body.put( "uid" , PreferManager.getInstance().getUserBean().getUserId());
        body.put( "userid" , PreferManager.getInstance().getUserBean().getUserId());
        body.put("watchTime" , watchTime);
        return service
                .breakpointUp(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Records a study entry for vodId and type under the stored user id. The user id is read here,
     * synchronously, so a user bean must already be stored before this is called. An empty
     * startTime or endTime is sent as the moment this method runs.
     */
    public static Observable<Object> saveRecoard(String startTime, String endTime ,String vodId,String type){
        HashMap<String, Object> body = new HashMap<>();
        body.put( "vodId" , vodId);
        body.put( "type" , type);
        body.put( "userId" , PreferManager.getInstance().getUserBean().getUserId());
        // A new formatter on each call keeps this free of shared mutable state, since
        // SimpleDateFormat is not thread-safe. It uses the device's default time zone and a
        // 24-hour clock ("HH").
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Computed once, so when both times are empty they get the identical string, not two
        // readings a moment apart.
        String time = sdf.format(new Date());
        body.put( "startTime" , TextUtils.isEmpty(startTime) ? time : startTime);
        body.put( "endTime" , TextUtils.isEmpty(endTime) ? time : endTime);
        return service
                .saveRecoard(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike most paged calls in this class, the page index goes under "currnt", not "pageNumber".
     * Renaming the key would send a body the endpoint was not built to read.
     */
    public static Observable<WASU_Data<StudyHistoryBody>> quryRecordHistory(int pageSize, int currnt){
        HashMap<String, Object> body = new HashMap<>();
        body.put( "pageSize" , pageSize);
        body.put( "currnt" , currnt);
        body.put( "userId" , PreferManager.getInstance().getUserBean().getUserId());
        return service
                .quryRecordHistory(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The body carries only the stored user id. The count comes back unwrapped as an UnReadBody.
     */
    public static Observable<UnReadBody> msgUnRead(){
        HashMap<String, Object> body = new HashMap<>();
        body.put( "userId" , PreferManager.getInstance().getUserBean().getUserId());
        return service
                .msgUnRead(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches one message by id for the stored user. Both values are read now, so a user switch
     * after this call but before subscription does not change the request.
     */
    public static Observable<MyMessageBody> msgDetail(String id){
        HashMap<String, Object> body = new HashMap<>();
        body.put("id" , id);
        body.put( "userId" , PreferManager.getInstance().getUserBean().getUserId());
        return service
                .msgDetail(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * queryStr is put into the map as given, including null or empty. How such a value reaches the
     * server depends on the converter that APIUtils sets up.
     */
    public static Observable<WASU_Data<MyMessageBody>> msgList(String queryStr, int pageNumber, int pageSize){
        HashMap<String, Object> body = new HashMap<>();
        body.put("queryStr" , queryStr);
        body.put("pageNumber" , pageNumber);
        body.put("pageSize" , pageSize);
        body.put( "userId" , PreferManager.getInstance().getUserBean().getUserId());
        return service
                .msgList(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * detailId is the only key sent, with no user id. The server resolves the solution from that
     * id alone.
     */
    public static Observable<TestSolutionBean> getSolution(String detailId){
        HashMap<String, Object> body = new HashMap<>();
        body.put("detailId" , detailId);
        return service
                .getSolution(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends an empty map as the body. The endpoint gets a body with no keys rather than no body at
     * all.
     */
    public static Observable<Object> findCode(){
        HashMap<String, Object> body = new HashMap<>();
        return service
                .findCode(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * recoardIds is one string, so a caller deleting several records must join them into the form
     * the server expects. This call also sends the stored access token under "accessToken".
     */
    public static Observable<Object> deleteRecoard(String recoardIds){
        HashMap<String, Object> body = new HashMap<>();
        body.put("recoardIds" , recoardIds);
        body.put("uId" , PreferManager.getInstance().getUserBean().getUserId());
        body.put("accessToken" , PreferManager.getInstance().getUserBean().getAccessToken());
        return service
                .deleteRecoard(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> upHead(String path){
        String url = "userUpload/iconUpload/" + PreferManager.getInstance().getUserBean().getUserId();

        // RequestBody.create with a File streams the file when the request is written, not here. A
        // missing or unreadable path therefore ends as an error on the returned Observable, not as
        // an exception from this method.
        File file = new File(path);
        // The "id" part is added before "file", so the parts list below keeps that order.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("id", PreferManager.getInstance().getUserBean().getUserId());
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), imageBody);

        // The MultipartBody is built only to pull out its parts list. The service method then lays
        // the parts out again in its own multipart request.
        List<MultipartBody.Part> parts = builder.build().parts();

        return service
                .uploadMemberIcon(url, parts)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same id-only body as findNewsById and the same WASU_NewsOutData<NewsBean> result, but posted
     * to the recommended/ endpoint instead of news/.
     */
    public static Observable<WASU_NewsOutData<NewsBean>> recommendedFindById(String id){
        HashMap<String, Object> body = new HashMap<>();
        body.put("id" , id);
        return service.recommendedFindById(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The user id goes under both "userid" and "uId", next to the access token. vodid and cate say
     * which item the praise targets, and cate lets the same call serve different content kinds.
     */
    public static Observable<Object> praise(String vodid, String cate){
        HashMap<String, Object> body = new HashMap<>();
        body.put("userid" , PreferManager.getInstance().getUserBean().getUserId());
        body.put("vodid" , vodid);
        body.put("uId" , PreferManager.getInstance().getUserBean().getUserId());
        body.put("accessToken" , PreferManager.getInstance().getUserBean().getAccessToken());
        body.put("cate" , cate);
        return service.praise(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Returns course detail wrapped in WASU_Data, the paged list wrapper used elsewhere, so even a
     * single course arrives in that shape.
     */
    public static Observable<WASU_Data<CourseWareNewsBean>> courseDetail(String id){
        HashMap<String, Object> body = new HashMap<>();
        body.put("id" , id);
        return service.courseDetail(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Both passwords are sent as given, with no checks or encoding here, along with the stored
     * user id and access token. Any rule on the new password is enforced by the server or the
     * caller.
     */
    public static Observable<Object> modifyPassword(String oldPassword, String newPassword){
        HashMap<String, Object> body = new HashMap<>();
        body.put("oldPassword" , oldPassword);
        body.put("newPassword" , newPassword);
        body.put("uId" , PreferManager.getInstance().getUserBean().getUserId());
        body.put("accessToken" , PreferManager.getInstance().getUserBean().getAccessToken());
        return service.modifyPassword(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The page is sent as "pageNumber". The quryRecoard and quryRecordHistory calls send their
     * page under the key "currnt" instead.
     */
    public static Observable<TaskBean> thisMonthMission(int pageSize, int pageNumber){
        HashMap<String, Object> body = new HashMap<>();
        body.put("pageSize" , pageSize);
        body.put("pageNumber" , pageNumber);
        body.put("uId" , PreferManager.getInstance().getUserBean().getUserId());
        return service.thisMonthMission(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds the same body as thisMonthMission and differs only in the endpoint,
     * activity/lastMonthMission. A change to one body usually belongs in both.
     */
    public static Observable<TaskBean> lastMonthMission(int pageSize, int pageNumber){
        HashMap<String, Object> body = new HashMap<>();
        body.put("pageSize" , pageSize);
        body.put("pageNumber" , pageNumber);
        body.put("uId" , PreferManager.getInstance().getUserBean().getUserId());
        return service.lastMonthMission(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same body shape as quryRecordHistory, "currnt" key included, but posted to study/quryRecoard
     * and read as StudyRecordBean pages.
     */
    public static Observable<WASU_Data<StudyRecordBean>> quryRecoard(int pageSize, int currnt){
        HashMap<String, Object> body = new HashMap<>();
        body.put("pageSize" , pageSize);
        body.put("currnt" , currnt);
        body.put("userId" , PreferManager.getInstance().getUserBean().getUserId());
        return service.quryRecoard(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * The service method takes no parameters, so this call sends no body and the server picks what
     * to recommend.
     */
    public static Observable<WASU_Data<NewsBean>> indexRecommend(){
        return service.indexRecommend()
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads the recommended/list endpoint and yields a WASU_NewsOutData wrapper, not the WASU_Data
     * that indexRecommend returns, so the two results are not interchangeable.
     */
    public static Observable<WASU_NewsOutData<NewsBean>> indexRecommend_newVersion(){
        HashMap<String, Object> body = new HashMap<>();
        body.put("pageSize",1);
        body.put("pageNumber",5);
        body.put("subject","");
        return service.indexRecommend_newVersion()
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Posts rcontent for the mail with this id. No user id or token is added, so the request is
     * identified only by the mail id.
     */
    public static Observable<Object> mailedit(String id, String rcontent){
        HashMap<String, Object> body = new HashMap<>();
        body.put("id" , id);
        body.put("rcontent" , rcontent);
        return service.mailedit(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * A paged list of live entries. Only the paging keys are sent, so the result does not depend
     * on the stored user.
     */
    public static Observable<WASU_Data<LiveBean>> getLiveList(int pageSize, int pageNumber){
        HashMap<String, Object> body = new HashMap<>();
        body.put("pageSize" , pageSize);
        body.put("pageNumber" , pageNumber);
        return service.getLiveList(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Enrolls the stored user, read at call time, in activityId. Compare activitySign, which takes
     * its user id from the caller.
     */
    public static Observable<Object> activityEnroll(String activityId){
        HashMap<String, Object> body = new HashMap<>();
        body.put("activityId" , activityId);
        body.put("userId" , PreferManager.getInstance().getUserBean().getUserId());
        return service.activityEnroll(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A free-text search by subject. The result is a page of SearchResultBody, not the NewsBean
     * type the other news/ calls use.
     */
    public static Observable<WASU_Data<SearchResultBody>> findBySubject(String subject, int pageSize, int pageNumber){
        HashMap<String, Object> body = new HashMap<>();
        body.put("pageSize" , pageSize);
        body.put("pageNumber" , pageNumber);
        body.put("subject" , subject);
        return service.findBySubject(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The caller's PostMailBean is serialized as the whole body. Nothing from PreferManager is
     * added, so the bean must already carry every field the server needs.
     */
    public static Observable<Object> addMail(PostMailBean body){
        return service.addMail(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same id-only body and result type as recommendedFindById, posted to news/findById. Pick the
     * endpoint that matches where the id came from.
     */
    public static Observable<WASU_NewsOutData<NewsBean>> findNewsById(String id) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("id" , id);
        return service.findNewsById(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the mail wrapped in WASU_MailOutData, a different envelope from the news detail
     * calls.
     */
    public static Observable<WASU_MailOutData<MailListBean>> findMailById(String id){
        HashMap<String, Object> body = new HashMap<>();
        body.put("id" , id);
        return service.findMailById(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Pages through mail with no user id in the body, so any per-user filtering happens on the
     * server.
     */
    public static Observable<WASU_Data<MailListBean>> findAllMail(int pageSize, int pageNumber) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("pageSize" , pageSize);
        body.put("pageNumber" , pageNumber);
        return service.findAllMail(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * The fatherId parameter is sent under the key "code", while getCourseHotList sends its
     * fatherId as "fatherId". The two also post to different paths (courseware/ versus study/), so
     * they are not interchangeable.
     */
    public static Observable<WASU_Data<CourseBaseBean>> studyPageCourseHotList(String fatherId, int pageSize, int pageNumber){
        HashMap<String, Object> body = new HashMap<>();
        body.put("pageSize" , pageSize);
        body.put("pageNumber" , pageNumber);
        body.put("code" , fatherId);
        return service
                .studyPageCourseHotList(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Posts to vod/findById with the same body as findById below. The two differ only in the
     * declared response type, here a String, so the converter decides how the same response is
     * read.
     */
    public static Observable<String> findVarietyById(String id,String cate){
        HashMap<String,Object> body = new HashMap<>();
        body.put("id",id);
        body.put("cate",cate);
        return service.findVarietyById(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Same endpoint and body as findVarietyById, but the response is read into
     * WASU_VideoOutBean<CourseBaseBean>.
     */
    public static Observable<WASU_VideoOutBean<CourseBaseBean>> findById(String id,String cate){
        HashMap<String,Object> body = new HashMap<>();
        body.put("id",id);
        body.put("cate",cate);
        return service.findById(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes only resourceCode. There are no paging keys, so the server decides how many courses
     * come back.
     */
    public static Observable<WASU_Data<CourseBaseBean>> quryFiveCourse(String resourceCode){
        HashMap<String,Object> body = new HashMap<>();
        body.put("resourceCode",resourceCode);
        return service.quryFiveCourse(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * The same keys as getActivityList ("type" as an int plus the stored "uId"), posted to
     * activity/myActivityList.
     */
    public static Observable<WASU_Data<WASU_ActivityList>> myActivityList(int pageSize, int pageNumber,int type){
        HashMap<String,Object> body = new HashMap<>();
        body.put("pageSize",pageSize);
        body.put("pageNumber",pageNumber);
        body.put("type",type);
        body.put("uId",PreferManager.getInstance().getUserBean().getUserId());
        return service.myActivityList(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike activityEnroll, the user id comes from the caller, so this can sign a user other than
     * the stored one. An empty or null userId is passed on as is.
     */
    public static Observable<Object> activitySign(String activityId, String userId){
        HashMap<String,Object> body = new HashMap<>();
        body.put("activityId",activityId);
        body.put("userId",userId);
        return service.activitySign(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * The stored user id is sent with the activity id, so the detail may differ by user.
     */
    public static Observable<WASU_Data<ActivityDetail>> activityDetail(String id){
        HashMap<String,Object> body = new HashMap<>();
        body.put("id",id);
        body.put("userId",PreferManager.getInstance().getUserBean().getUserId());
        return service.activityDetail(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * The caller's TestAnwserPostBody is sent as the body unchanged. The scored result comes back
     * as TestPostResponseBody.
     */
    public static Observable<TestPostResponseBody> checkExam(TestAnwserPostBody body){
        return service.checkExam(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * The two ids travel apart: id goes into the URL query as "id" and questionsId into the JSON
     * body. Swapping them would put each value in the wrong place.
     */
    public static Observable<WASU_Data<TestQuestionItem>> questionsExam(String id, String questionsId){
        HashMap<String,Object> body = new HashMap<>();
        body.put("questionsId",questionsId);
        return service.questionsExam(id , body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * The unfinished counterpart of findCompelete. Both send the same paging keys with the stored
     * user id and differ only in path.
     */
    public static Observable<WASU_Data<TestListItem>> findNoCompelete(int pageSize, int pageNumber){
        HashMap<String,Object> body = new HashMap<>();
        body.put("pageSize",pageSize);
        body.put("pageNumber",pageNumber);
        body.put("userId",PreferManager.getInstance().getUserBean().getUserId());
        return service.findNoCompelete(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Same body as findNoCompelete, posted to exam/findCompelete.
     */
    public static Observable<WASU_Data<TestListItem>> findCompelete(int pageSize, int pageNumber){
        HashMap<String,Object> body = new HashMap<>();
        body.put("pageSize",pageSize);
        body.put("pageNumber",pageNumber);
        body.put("userId",PreferManager.getInstance().getUserBean().getUserId());
        return service.findCompelete(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Posts fatherId under its own name to study/courseTimeList. Compare studyPageCourseTimeList,
     * which sends it as "code" to courseware/.
     */
    public static Observable<WASU_Data<CourseBaseBean>> getCourseTimeList(int pageSize, int pageNumber,String fatherId){
        HashMap<String,Object> body = new HashMap<>();
        body.put("pageSize",pageSize);
        body.put("pageNumber",pageNumber);
        body.put("fatherId",fatherId);
        return service.getCourseTimeList(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * The hot-ordered twin of getCourseTimeList, with the same keys and the study/courseHotList
     * path.
     */
    public static Observable<WASU_Data<CourseBaseBean>> getCourseHotList(int pageSize, int pageNumber,String fatherId){
        HashMap<String,Object> body = new HashMap<>();
        body.put("pageSize",pageSize);
        body.put("pageNumber",pageNumber);
        body.put("fatherId",fatherId);
        return service.getCourseHotList(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Filters vod/ content by cate and reads the pages as DangResoureBean, while the other vod/
     * list calls read CourseBaseBean.
     */
    public static Observable<WASU_Data<DangResoureBean>> findByCate(int pageSize, int pageNumber,String cate){
        HashMap<String,Object> body = new HashMap<>();
        body.put("pageSize",pageSize);
        body.put("pageNumber",pageNumber);
        body.put("cate",cate);
        return service.findByCate(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * The vod/findByLatest endpoint read as CourseBaseBean pages. Not to be confused with
     * findByLatest below, which hits news/findByLatest.
     */
    public static Observable<WASU_Data<CourseBaseBean>> findKCByLatest(int pageSize, int pageNumber,String cate){
        HashMap<String,Object> body = new HashMap<>();
        body.put("pageSize",pageSize);
        body.put("pageNumber",pageNumber);
        body.put("cate",cate);
        return service.findKCByLatest(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only the paging keys are sent, with no category or user, so the server returns its full vod
     * list one page at a time.
     */
    public static Observable<WASU_Data<CourseBaseBean>> listAll(int pageSize, int pageNumber){
        HashMap<String,Object> body = new HashMap<>();
        body.put("pageSize",pageSize);
        body.put("pageNumber",pageNumber);
        return service.listAll(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Delegates to the service method findKCByHot, which posts to vod/findByHot. The public name
     * and the service name differ, so search for both when tracing it.
     */
    public static Observable<WASU_Data<CourseBaseBean>> findKCByHotest(int pageSize, int pageNumber,String cate){
        HashMap<String,Object> body = new HashMap<>();
        body.put("pageSize",pageSize);
        body.put("pageNumber",pageNumber);
        body.put("cate",cate);
        return service.findKCByHot(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the snake_case key "resource_code", unlike the camelCase "resourceCode" in
     * quryFiveCourse. The key must match the news/ endpoint as written.
     */
    public static Observable<WASU_Data<DangResoureBean>> findByLatest(int pageSize, int pageNumber,String resource_code){
        HashMap<String,Object> body = new HashMap<>();
        body.put("pageSize",pageSize);
        body.put("pageNumber",pageNumber);
        body.put("resource_code",resource_code);
        return service.findByLatest(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Same body as findByLatest, posted to news/findByHot.
     */
    public static Observable<WASU_Data<DangResoureBean>> findByHot(int pageSize, int pageNumber,String resource_code){
        HashMap<String,Object> body = new HashMap<>();
        body.put("pageSize",pageSize);
        body.put("pageNumber",pageNumber);
        body.put("resource_code",resource_code);
        return service.findByHot(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Same body as findByLatest and findByHot, posted to news/findByCode.
     */
    public static Observable<WASU_Data<DangResoureBean>> findByCode(int pageSize, int pageNumber,String resource_code){
        HashMap<String,Object> body = new HashMap<>();
        body.put("pageSize",pageSize);
        body.put("pageNumber",pageNumber);
        body.put("resource_code",resource_code);
        return service.findByCode(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Despite the news result type, this posts to courseware/newsCourseList and reads the pages as
     * NewsBean.
     */
    public static Observable<WASU_Data<NewsBean>> getAllNews(int pageSize, int pageNumber){
        HashMap<String,Object> body = new HashMap<>();
        body.put("pageSize",pageSize);
        body.put("pageNumber",pageNumber);
        return service.getAllNews(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Calls the service method activityList at activity/activityList with the same body as
     * myActivityList. type is an int passed on unchanged.
     */
    public static Observable<WASU_Data<WASU_ActivityList>> getActivityList(int pageSize, int pageNumber,int type) {
        HashMap<String,Object> body = new HashMap<>();
        body.put("pageSize",pageSize);
        body.put("pageNumber",pageNumber);
        body.put("type",type);
        body.put("uId",PreferManager.getInstance().getUserBean().getUserId());
        return service.activityList(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Like studyPageCourseHotList, this sends fatherId under "code". It posts to
     * courseware/courseTimeList.
     */
    public static Observable<WASU_Data<CourseBaseBean>> studyPageCourseTimeList(String fatherId, int pageSize, int pageNumber) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("pageSize" , pageSize);
        body.put("pageNumber" , pageNumber);
        body.put("code" , fatherId);
        return service
                .studyPageCourseTimeList(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * No body and no parameters. The server returns the full set of SortCourseBean entries wrapped
     * in WASU_Data.
     */
    public static Observable<WASU_Data<SortCourseBean>> quryList() {
        return service
                .quryList()
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Posts with no body to the fixed path appResource/get/XX. The result uses the same wrapper
     * type as quryList.
     */
    public static Observable<WASU_Data<SortCourseBean>> getXXInfo() {
        return service
                .getXXInfo()
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Posts with no body to appResource/get/, the same resource path without the last segment that
     * getXXInfo adds.
     */
    public static Observable<WASU_Data<NewsBean>> getStudyCenterInfo() {
        return service
                .getStudyCenterInfo()
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * The request itself sends an empty map to news/findNewsImg, with no user fields in the body.
     */
    public static Observable<WASU_Data<NewsBean>> getBannerImg() {
        PreferManager.getInstance().getToken();
        PreferManager.getInstance().getUserBean().getUserId();
        HashMap<String, Object> body = new HashMap<>();
        return service
                .getBannerImg(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Retrofit builds this interface's implementation. Every path is relative to the base URL
     * except checkValidateCode, whose leading "/" makes Retrofit resolve it from the host root.
     * Each method returns Body<T>, which the public wrappers above unwrap to T.
     */
    private interface PageService {
        @POST("activity/jfDetail")
        Observable<Body<JFBody>> jfDetail(@retrofit2.http.Body HashMap body);

        @POST("coursewarezt/findcoursebyztid")
        Observable<Body<WASU_Data<CourseBaseBean>>> findcoursebyztid(@retrofit2.http.Body HashMap body);

        @POST("coursewarezt/coursewareztList")
        Observable<Body<WASU_Data<ZTBody>>> coursewareztList(@retrofit2.http.Body HashMap body);

        @POST("vod/selectbreakpoint")
        Observable<Body<WASU_Data<VideoProgressBody>>> selectbreakpoint(@retrofit2.http.Body HashMap body);

        @POST("vod/breakpoint")
        Observable<Body<Object>> breakpointUp(@retrofit2.http.Body HashMap body);

        @POST("study/saveRecoard")
        Observable<Body<Object>> saveRecoard(@retrofit2.http.Body HashMap body);

        @POST("study/quryRecordHistory")
        Observable<Body<WASU_Data<StudyHistoryBody>>> quryRecordHistory(@retrofit2.http.Body HashMap body);

        /**
         * Unlike the others, this sends time, token and sign as URL query parameters beside the
         * body, and declares a raw Body response with no type argument.
         */
        @POST("/app/service/user/checkValidateCode")
        Observable<Body> checkValidateCode(@retrofit2.http.Query("time") String time, @retrofit2.http.Query("token") String token, @retrofit2.http.Query("sign") String sign, @retrofit2.http.Body HashMap body);

        @POST("news/findCode")
        Observable<Body<Object>> findCode(@retrofit2.http.Body HashMap body);



        @POST("msg/unread")
        Observable<Body<UnReadBody>> msgUnRead(@retrofit2.http.Body HashMap body);


        @POST("msg/detail")
        Observable<Body<MyMessageBody>> msgDetail(@retrofit2.http.Body HashMap body);


        @POST("msg/list")
        Observable<Body<WASU_Data<MyMessageBody>>> msgList(@retrofit2.http.Body HashMap body);

        @POST("exam/getSolution")
        Observable<Body<TestSolutionBean>> getSolution(@retrofit2.http.Body HashMap body);


        @POST("courseware/deleteRecoard")
        Observable<Body<Object>> deleteRecoard(@retrofit2.http.Body HashMap body);

        @Multipart
        @POST
        Observable<Body<String>> uploadMemberIcon(@Url String url, @retrofit2.http.Part("file")List<MultipartBody.Part> parts);

        @POST("recommended/findById")
        Observable<Body<WASU_NewsOutData<NewsBean>>> recommendedFindById(@retrofit2.http.Body HashMap body);



        @POST("vod/praise")
        Observable<Body<Object>> praise(@retrofit2.http.Body HashMap body);

        @POST("courseware/courseDetail")
        Observable<Body<WASU_Data<CourseWareNewsBean>>> courseDetail(@retrofit2.http.Body HashMap body);


        @POST("user/modifyPassword")
        Observable<Body<Object>> modifyPassword(@retrofit2.http.Body HashMap body);


        @POST("activity/thisMonthMission")
        Observable<Body<TaskBean>> thisMonthMission(@retrofit2.http.Body HashMap body);


        @POST("activity/lastMonthMission")
        Observable<Body<TaskBean>> lastMonthMission(@retrofit2.http.Body HashMap body);

        @POST("study/quryRecoard")
        Observable<Body<WASU_Data<StudyRecordBean>>> quryRecoard(@retrofit2.http.Body HashMap body);


        /**
         * Takes no parameters, so the POST carries no body.
         */
        @POST("recommended/listAll")
        Observable<Body<WASU_Data<NewsBean>>> indexRecommend();

        @POST("recommended/list")
        Observable<Body<WASU_NewsOutData<NewsBean>>> indexRecommend_newVersion();

        @POST("mail/mailedit")
        Observable<Body<Object>> mailedit(@retrofit2.http.Body HashMap body);

        @POST("live/list")
        Observable<Body<WASU_Data<LiveBean>>> getLiveList(@retrofit2.http.Body HashMap body);
        @POST("activity/activityEnroll")
        Observable<Body<Object>> activityEnroll(@retrofit2.http.Body HashMap body);

        @POST("news/findBySubject")
        Observable<Body<WASU_Data<SearchResultBody>>> findBySubject(@retrofit2.http.Body HashMap body);

        @POST("mail/addMail")
        Observable<Body<Object>> addMail(@retrofit2.http.Body PostMailBean body);

        @POST("news/findById")
        Observable<Body<WASU_NewsOutData<NewsBean>>> findNewsById(@retrofit2.http.Body HashMap body);


        @POST("mail/findById")
        Observable<Body<WASU_MailOutData<MailListBean>>> findMailById(@retrofit2.http.Body HashMap body);


        @POST("mail/findAllMail")
        Observable<Body<WASU_Data<MailListBean>>> findAllMail(@retrofit2.http.Body HashMap body);

        @POST("courseware/courseHotList")
        Observable<Body<WASU_Data<CourseBaseBean>>> studyPageCourseHotList(@retrofit2.http.Body HashMap<String, Object> body);

        /**
         * Shares this path with findById below. Retrofit allows two methods on the same endpoint,
         * and each reads the response into its own declared type.
         */
        @POST("vod/findById")
        Observable<Body<String>> findVarietyById(@retrofit2.http.Body HashMap<String, Object> body);
        @POST("vod/findById")
        Observable<Body<WASU_VideoOutBean<CourseBaseBean>>> findById(@retrofit2.http.Body HashMap<String, Object> body);
        @POST("study/quryFiveCourse")
        Observable<Body<WASU_Data<CourseBaseBean>>> quryFiveCourse(@retrofit2.http.Body HashMap<String, Object> body);
        @POST("activity/myActivityList")
        Observable<Body<WASU_Data<WASU_ActivityList>>> myActivityList(@retrofit2.http.Body HashMap<String, Object> body);
        @POST("activity/activitySign")
        Observable<Body<Object>> activitySign(@retrofit2.http.Body HashMap<String, Object> body);
        @POST("activity/activityDetail")
        Observable<Body<WASU_Data<ActivityDetail>>> activityDetail(@retrofit2.http.Body HashMap<String, Object> body);
        @POST("examResult/checkExam")
        Observable<Body<TestPostResponseBody>> checkExam(@retrofit2.http.Body TestAnwserPostBody body);
        /**
         * The path ends in a slash and the id is added as a query parameter, so the request goes
         * to exam/questionsExam/ followed by ?id= and the value.
         */
        @POST("exam/questionsExam/")
        Observable<Body<WASU_Data<TestQuestionItem>>> questionsExam(@retrofit2.http.Query("id") String id,
                @retrofit2.http.Body HashMap<String, Object> body);
        @POST("exam/findNoCompelete")
        Observable<Body<WASU_Data<TestListItem>>> findNoCompelete(@retrofit2.http.Body HashMap<String, Object> body);
        @POST("exam/findCompelete")
        Observable<Body<WASU_Data<TestListItem>>> findCompelete(@retrofit2.http.Body HashMap<String, Object> body);
        @POST("study/courseTimeList")
        Observable<Body<WASU_Data<CourseBaseBean>>> getCourseTimeList(@retrofit2.http.Body HashMap<String, Object> body);
        @POST("study/courseHotList")
        Observable<Body<WASU_Data<CourseBaseBean>>> getCourseHotList(@retrofit2.http.Body HashMap<String, Object> body);
        @POST("vod/findByCate")
        Observable<Body<WASU_Data<DangResoureBean>>> findByCate(@retrofit2.http.Body HashMap<String, Object> body);

        /**
         * The public wrapper for this is findKCByLatest, and it hits the vod/ form of
         * findByLatest, not news/.
         */
        @POST("vod/findByLatest")
        Observable<Body<WASU_Data<CourseBaseBean>>> findKCByLatest(@retrofit2.http.Body HashMap<String, Object> body);
        @POST("vod/listAll")
        Observable<Body<WASU_Data<CourseBaseBean>>> listAll(@retrofit2.http.Body HashMap<String, Object> body);
        /**
         * Called from the public method findKCByHotest.
         */
        @POST("vod/findByHot")
        Observable<Body<WASU_Data<CourseBaseBean>>> findKCByHot(@retrofit2.http.Body HashMap<String, Object> body);
        @POST("news/findByLatest")
        Observable<Body<WASU_Data<DangResoureBean>>> findByLatest(@retrofit2.http.Body HashMap<String, Object> body);
        @POST("news/findByHot")
        Observable<Body<WASU_Data<DangResoureBean>>> findByHot(@retrofit2.http.Body HashMap<String, Object> body);
        @POST("news/findByCode")
        Observable<Body<WASU_Data<DangResoureBean>>> findByCode(@retrofit2.http.Body HashMap<String, Object> body);
        @POST("courseware/newsCourseList")
        Observable<Body<WASU_Data<NewsBean>>> getAllNews(@retrofit2.http.Body HashMap<String, Object> body);
        @POST("activity/activityList")
        Observable<Body<WASU_Data<WASU_ActivityList>>> activityList(@retrofit2.http.Body HashMap<String, Object> body);
        @POST("courseware/courseTimeList")
        Observable<Body<WASU_Data<CourseBaseBean>>> studyPageCourseTimeList(@retrofit2.http.Body HashMap<String, Object> body);
        /**
         * Takes no parameters, like getXXInfo and getStudyCenterInfo below, so none of these POSTs
         * carry a body.
         */
        @POST("study/quryList")
        Observable<Body<WASU_Data<SortCourseBean>>> quryList();

        @POST("appResource/get/XX")
        Observable<Body<WASU_Data<SortCourseBean>>> getXXInfo();

        /**
         * The trailing slash is part of the relative path. getXXInfo extends the same path with a
         * final segment.
         */
        @POST("appResource/get/")
        Observable<Body<WASU_Data<NewsBean>>> getStudyCenterInfo();

        /**
         * Takes the empty map that getBannerImg passes, so the request still carries a body even
         * though it has no keys.
         */
        @POST("news/findNewsImg")
        Observable<Body<WASU_Data<NewsBean>>> getBannerImg(@retrofit2.http.Body HashMap<String, Object> body);

    }
}
