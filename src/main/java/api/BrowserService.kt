/*
 * Declares the Retrofit calls to the app's server as suspend functions, so they must be called
 * from a coroutine. Each one returns a Retrofit Response, so an error status comes back as a
 * Response with no body rather than as an exception, while network failures still throw. Callers
 * check isSuccessful and whether the body is null. File uploads take two calls in order:
 * getUploadUrl gives the target, then uploadFile sends the bytes there.
 */
package api

import com.talvono.browser.oversea.base.data.model.BrowseReportRequest
import com.talvono.browser.oversea.base.data.model.BrowserRequest
import com.talvono.browser.oversea.base.data.model.BrowserResponse
import com.talvono.browser.oversea.base.data.model.FeedBackListData
import com.talvono.browser.oversea.base.data.model.FeedbackCreateParam
import com.talvono.browser.oversea.base.data.model.GetUploadUrlParam
import com.talvono.browser.oversea.base.data.model.GetUploadUrlResponse
import com.talvono.browser.oversea.base.data.model.PageParam
import com.talvono.browser.oversea.base.data.model.ReplyAddParam
import com.talvono.browser.oversea.base.data.model.ReplyInfoData
import com.talvono.browser.oversea.base.data.model.ReplyListData
import com.talvono.browser.oversea.base.data.model.ReplyListParam
import com.talvono.browser.oversea.base.data.model.SearchAppsByKeywordData
import com.talvono.browser.oversea.base.data.model.SearchAppsByKeywordParam
import com.talvono.browser.oversea.base.data.model.SearchRecommendAppsByKeywordData
import com.talvono.browser.oversea.base.data.model.SearchRecommendAppsByPkgParam
import com.talvono.browser.oversea.base.data.model.UpdateResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * The app's server. Every call posts a BrowserRequest (report posts a BrowseReportRequest) as JSON
 * to a path under the base URL (string resource 2131951670) and gets a BrowserResponse back; the
 * startup config and the agreement answer as a plain String that the data source parses itself.
 */
interface BrowserService {

    /**
     * The String body is the raw response text, left for the caller to parse.
     */
    @POST("browser/startup/config")
    suspend fun getStartupConfig(@Body request: BrowserRequest<Any>): Response<String>

    @POST("browser/agreement/info")
    suspend fun getAgreementInfoLite(@Body request: BrowserRequest<Any>): Response<String>

    /**
     * The request carries no typed parameter, so the payload type is Any.
     */
    @POST("browser/update/check")
    suspend fun checkUpdate(@Body request: BrowserRequest<Any>): Response<BrowserResponse<UpdateResponse>>

    @POST("browser/feedback/create")
    suspend fun createFeedback(@Body request: BrowserRequest<FeedbackCreateParam>): Response<BrowserResponse<Any>>

    /**
     * PageParam picks which page of the user's feedback list comes back.
     */
    @POST("browser/feedback/list")
    suspend fun feedbackList(@Body request: BrowserRequest<PageParam>): Response<BrowserResponse<FeedBackListData>>

    /**
     * ReplyListParam selects the feedback whose replies are listed.
     */
    @POST("browser/feedback/reply/list")
    suspend fun feedbackReplyList(@Body request: BrowserRequest<ReplyListParam>): Response<BrowserResponse<ReplyListData>>

    /**
     * The response body holds a ReplyInfoData for the added reply.
     */
    @POST("browser/feedback/reply/add")
    suspend fun addFeedbackReply(@Body request: BrowserRequest<ReplyAddParam>): Response<BrowserResponse<ReplyInfoData>>

    @POST("browser/apps/search")
    suspend fun searchAppsByKeyword(@Body request: BrowserRequest<SearchAppsByKeywordParam>): Response<BrowserResponse<SearchAppsByKeywordData>>

    @POST("browser/apps/recommend")
    suspend fun searchRecommendAppsByPkg(@Body request: BrowserRequest<SearchRecommendAppsByPkgParam>): Response<BrowserResponse<SearchRecommendAppsByKeywordData>>

    /**
     * The returned data supplies the absolute URL that uploadFile needs, so this call must come
     * first.
     */
    @POST("browser/upload/url")
    suspend fun getUploadUrl(@Body request: BrowserRequest<GetUploadUrlParam>): Response<BrowserResponse<GetUploadUrlResponse>>

    /** uploadUrl is absolute (from getUploadUrl), so it replaces the base URL for this call. */
    @PUT
    suspend fun uploadFile(@Url uploadUrl: String, @Header("Content-Type") contentType: String, @Body body: RequestBody): Response<ResponseBody>

    /**
     * The body is a BrowseReportRequest on its own, not wrapped in BrowserRequest like the other
     * calls.
     */
    @POST("browser/event/report")
    suspend fun report(@Body request: BrowseReportRequest): Response<BrowserResponse<Any>>
}
