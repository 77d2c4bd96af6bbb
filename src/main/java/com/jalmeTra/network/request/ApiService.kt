/*
 * Declares every backend endpoint as an annotated method; Retrofit generates the implementation at
 * runtime. The path, the header name and the declared return type here are therefore the whole
 * contract with the server. Each path is relative and resolves against the base URL. The token is
 * passed on each call rather than stored in the client, so a new token takes effect on the next
 * request. Gson decodes each reply into the declared type, and endpoints typed JsonObject leave
 * the parsing to the caller.
 */
package com.jalmeTra.network.request

import com.google.gson.JsonObject
import com.jalmeTra.network.response.ResponseBaseInfo
import com.jalmeTra.network.response.ResponseCustomerAnswerDescribe
import com.jalmeTra.network.response.ResponseExamPaperExamList
import com.jalmeTra.network.response.ResponseGetErrorQuesList
import com.jalmeTra.network.response.ResponseGetPayOrderNo
import com.jalmeTra.network.response.ResponseGetSubjectGoods
import com.jalmeTra.network.response.ResponseGroupStudy
import com.jalmeTra.network.response.ResponseIsUserVip
import com.jalmeTra.network.response.ResponseMyBuyList
import com.jalmeTra.network.response.ResponseMyFavorList
import com.jalmeTra.network.response.ResponseNewExamAnswerDescribe
import com.jalmeTra.network.response.ResponseNewExamHistory
import com.jalmeTra.network.response.ResponseNewExamPaperDetail
import com.jalmeTra.network.response.ResponseNewExamPaperList
import com.jalmeTra.network.response.ResponseNewQuessScore
import com.jalmeTra.network.response.ResponseNewWebcontent
import com.jalmeTra.network.response.ResponseNewsList
import com.jalmeTra.network.response.ResponseSubjectTop
import com.jalmeTra.network.response.ResponseTeacherGroup
import com.jalmeTra.network.response.ResponseUserData
import com.jalmeTra.network.response.ResponseWrapper
import com.jalmeTra.network.response.userinfo.ResponseUserInfo
import com.jalmeTra.network.response.userinfo.ResponseUserInfoDetail
import com.teltadex.model.userinfo.bean.StudentInfoBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The app's backend API (Retrofit). Every call is POST api/<method name> with a JSON body and the login token in
 * header "token" (login has none). The Java screens subscribe to Observables; the Kotlin repository calls the
 * suspend functions. The base URL is MainApplication.serverUrl (see api.ApiClient).
 */
interface ApiService {

    /**
     * Sent without the token header; the reply stays a JsonObject tree whose fields are read by
     * name.
     */
    @POST("api/login")
    fun login(@Body body: RequestBody): Observable<JsonObject>

    /**
     * Because the adapter comes from create(), an Observable makes its request on whichever thread
     * subscribes. Subscribers must move it off the main thread, where Android forbids network
     * access. A non-2xx status arrives as an HttpException in onError.
     */
    @POST("api/sendCode")
    fun sendCode(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseBaseInfo>

    @POST("api/authRegister")
    fun authRegister(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseBaseInfo>

    @POST("api/bindPhone")
    fun bindPhone(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseBaseInfo>

    @POST("api/authForgetPwd")
    fun authForgetPwd(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseBaseInfo>

    @POST("api/updatePwd")
    fun updatePwd(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseBaseInfo>

    @POST("api/userLoginOff")
    fun userLoginOff(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseBaseInfo>

    @POST("api/userCurrent")
    fun userCurrent(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseUserData>

    /**
     * Typed JsonObject like login: Gson returns the parsed tree, and a field the server leaves out
     * is simply absent rather than defaulted.
     */
    @POST("api/index")
    fun index(@Header("token") token: String, @Body body: RequestBody): Observable<JsonObject>

    @POST("api/indexNewsList")
    fun indexNewsList(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseNewsList>

    @POST("api/newsDetail")
    fun newsDetail(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseNewWebcontent>

    @POST("api/isUserVip")
    fun isUserVip(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseIsUserVip>

    @POST("api/getSubjectGoods")
    fun getSubjectGoods(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseGetSubjectGoods>

    @POST("api/getPayOrderNo")
    fun getPayOrderNo(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseGetPayOrderNo>

    @POST("api/getWxAppPayInfo")
    fun getWxAppPayInfo(@Header("token") token: String, @Body body: RequestBody): Observable<JsonObject>

    @POST("api/getPurchaseHis")
    fun getPurchaseHis(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseMyBuyList>

    @POST("api/subjectTop")
    fun subjectTop(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseSubjectTop>

    /**
     * queryExerciseKnows, queryViewOrActSingKnows and getAppQuestionList all return JsonObject
     * trees; of these neighbouring query calls, only queryActExams is decoded into a bean.
     */
    @POST("api/queryExerciseKnows")
    fun queryExerciseKnows(@Header("token") token: String, @Body body: RequestBody): Observable<JsonObject>

    @POST("api/queryViewOrActSingKnows")
    fun queryViewOrActSingKnows(@Header("token") token: String, @Body body: RequestBody): Observable<JsonObject>

    @POST("api/queryActExams")
    fun queryActExams(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseExamPaperExamList>

    @POST("api/getAppQuestionList")
    fun getAppQuestionList(@Header("token") token: String, @Body body: RequestBody): Observable<JsonObject>

    /**
     * Returns ids and types only, so the full content of each question comes from
     * getQuestionDetail called with that id.
     */
    @POST("api/getExamPaperQuestionList")
    fun getExamPaperQuestionList(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseNewExamPaperList>

    @POST("api/getQuestionDetail")
    fun getQuestionDetail(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseNewExamPaperDetail>

    @POST("api/answerSubmit")
    fun answerSubmit(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseNewQuessScore>

    /**
     * Records arrive one level down, in response.list of ResponseNewExamHistory, not directly in
     * response.
     */
    @POST("api/getExamPagerList")
    fun getExamPagerList(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseNewExamHistory>

    @POST("api/delExamPaperRec")
    fun delExamPaperRec(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseBaseInfo>

    /**
     * Returns every question of one exam as a list, while getQuesCustomerAnsDetail below returns
     * one question's entry of the same bean type.
     */
    @POST("api/getExamPagerDetail")
    fun getExamPagerDetail(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseNewExamAnswerDescribe>

    @POST("api/getQuesCustomerAnsDetail")
    fun getQuesCustomerAnsDetail(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseCustomerAnswerDescribe>

    @POST("api/getErrorQuesList")
    fun getErrorQuesList(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseGetErrorQuesList>

    @POST("api/getMyQueFavorites")
    fun getMyQueFavorites(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseMyFavorList>

    @POST("api/addQuestionFav")
    fun addQuestionFav(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseBaseInfo>

    @POST("api/delQuestionFav")
    fun delQuestionFav(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseBaseInfo>

    @POST("api/getGroupList")
    fun getGroupList(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseTeacherGroup>

    @POST("api/addGroup")
    fun addGroup(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseBaseInfo>

    /**
     * There is no delete endpoint for groups or group students; RequestUpdateGroup and
     * RequestUpdateGroupStudent carry a deleted flag instead.
     */
    @POST("api/updateGroup")
    fun updateGroup(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseBaseInfo>

    @POST("api/getGroupStudentList")
    fun getGroupStudentList(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseGroupStudy>

    @POST("api/addGroupStudent")
    fun addGroupStudent(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseBaseInfo>

    @POST("api/updateGroupStudent")
    fun updateGroupStudent(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseBaseInfo>

    /**
     * From here on the calls are suspend functions. Retrofit runs each request asynchronously
     * itself, so they may be called from the main dispatcher, and a non-2xx status is thrown as an
     * HttpException. The generic argument of ResponseWrapper is kept, so Gson decodes
     * List<StudentInfoBean> into real StudentInfoBean objects. Where the argument is Any, Gson
     * yields its generic maps, lists, strings, booleans and numbers as Double.
     */
    @POST("api/addGroupTeacher")
    suspend fun addGroupTeacher(@Header("token") token: String, @Body body: RequestBody): ResponseWrapper<Any>?

    @POST("api/allocationApplyStudent")
    suspend fun allocationApplyStudent(@Header("token") token: String, @Body body: RequestBody): ResponseWrapper<Any>?

    @POST("api/getApplyStudentList")
    suspend fun getApplyStudentList(@Header("token") token: String, @Body body: RequestBody): ResponseWrapper<List<StudentInfoBean>>?

    @POST("api/getUserInfoDetail")
    suspend fun getUserInfoDetail(@Header("token") token: String, @Body body: RequestBody): ResponseWrapper<ResponseUserInfoDetail>?

    @POST("api/getUserInfoList")
    suspend fun getUserInfoList(@Header("token") token: String, @Body body: RequestBody): ResponseWrapper<ResponseUserInfo>?
}
