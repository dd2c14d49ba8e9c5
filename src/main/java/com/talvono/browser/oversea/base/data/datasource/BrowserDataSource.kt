/*
 * Wraps browser backend endpoints in suspend functions that return a DataResult instead of a raw
 * Retrofit response. Most calls put a parameter object and a Locale into a request envelope
 * (BrowseReportRequest for event reports, BrowserRequest otherwise), send it through a lazily
 * created BrowserService, and hand the block to safeApiCall with a fixed message. Inside each
 * block, a status outside 200..299 or a null body becomes DataResult.Error, and a present body
 * becomes DataResult.Success. getStartupConfig also parses its string body with Moshi and checks
 * the envelope's code. uploadFile skips the envelope and sends a file's bytes straight to a given
 * URL.
 */
package com.talvono.browser.oversea.base.data.datasource

import api.BrowserService
import app.common.ServiceProvider
import com.talvono.browser.oversea.base.AppGlobals
import com.talvono.browser.oversea.base.data.DataResult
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
import com.talvono.browser.oversea.base.data.model.ReportEvent
import com.talvono.browser.oversea.base.data.model.SearchAppsByKeywordData
import com.talvono.browser.oversea.base.data.model.SearchAppsByKeywordParam
import com.talvono.browser.oversea.base.data.model.SearchRecommendAppsByKeywordData
import com.talvono.browser.oversea.base.data.model.SearchRecommendAppsByPkgParam
import com.talvono.browser.oversea.base.data.model.StartupConfigResponse
import com.talvono.browser.oversea.base.data.model.UpdateResponse
import com.talvono.browser.oversea.base.data.safeApiCall
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.File
import java.util.Locale
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Response

// retrofit2.Response offers raw() and body() as methods; the calls below read them as properties.
private val <T> Response<T>.raw get() = raw()
private val <T> Response<T>.body get() = body()

/**
 * Holds no per-call state; its only field is the lazily resolved service, so concurrent suspend
 * calls on one instance share one BrowserService.
 */
class BrowserDataSource {

    companion object {
        /**
         * Makes a write to instance by one thread visible to threads that read it outside the
         * synchronized block in getInstance.
         */
        @Volatile
        private var instance: BrowserDataSource? = null

        fun getInstance(): BrowserDataSource {
            // Double-checked locking: the first read skips the lock once an instance exists, and
            // the second read inside synchronized stops two threads that both saw null from each
            // creating one. For example, if threads A and B both find null, A enters and creates
            // the object, then B enters, finds A's object and returns it.
            return instance ?: synchronized(this) {
                instance ?: BrowserDataSource().also {
                    instance = it
                }
            }
        }
    }

    // ServiceProvider is only asked for the service on the first access to service, not when the
    // data source is built. SYNCHRONIZED lets just one thread run the initializer, so every caller
    // gets the same BrowserService.
    private val serviceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ServiceProvider.provideBrowserService()
    }

    private val service: BrowserService
        get() = serviceLazy.value

    // The payload is a bare Any(), so the caller-supplied locale is the only input that varies
    // between calls.
    suspend fun checkUpdate(locale: Locale): DataResult<BrowserResponse<UpdateResponse>>  = safeApiCall(
        apiCall = {
            val browserRequest = BrowserRequest.generateRequest(locale, Any())
            val result = service.checkUpdate(browserRequest)
            if (result.raw.isSuccessful) {
                // body() can be null even on a 2xx response, for example one with no content, so
                // it is checked before Success is built.
                val body = result.body
                if (body == null) {
                    DataResult.Error("response.body() == null")
                } else {
                    DataResult.Success(body)
                }
            } else {
                // Reached for any status outside 200..299, such as 404 or 500; the body is not
                // read in that case.
                DataResult.Error("获取失败，请检查网络")
            }
        },
        errorMessage = "获取失败"
    )

    // Takes Locale.getDefault() at call time instead of asking the caller for a locale, as do the
    // other calls that have no locale parameter.
    suspend fun feedbackCreate(content: String, desc: String, contact: String): DataResult<BrowserResponse<Any>> = safeApiCall(
        apiCall = {
            val locale = Locale.getDefault()
            val feedbackCreateParam = FeedbackCreateParam(desc, content, contact)
            val browserRequest = BrowserRequest.generateRequest(locale, feedbackCreateParam)
            val result = service.createFeedback(browserRequest)
            if (result.raw.isSuccessful) {
                val body = result.body
                if (body == null) {
                    DataResult.Error("response.body() == null")
                } else {
                    DataResult.Success(body)
                }
            } else {
                DataResult.Error("反馈失败，请检查网络")
            }
        },
        errorMessage = "反馈失败"
    )

    // feedbackId and the reply text travel together in ReplyAddParam, so the reply is tied to an
    // existing feedback entry on the server.
    suspend fun feedbackReplyAdd(feedbackId: String, content: String): DataResult<BrowserResponse<ReplyInfoData>> = safeApiCall(
        apiCall = {
            val locale = Locale.getDefault()
            val replyAddParam = ReplyAddParam(feedbackId, content)
            val browserRequest = BrowserRequest.generateRequest(locale, replyAddParam)
            val result = service.addFeedbackReply(browserRequest)
            if (result.raw.isSuccessful) {
                val body = result.body
                if (body == null) {
                    DataResult.Error("response.body() == null")
                } else {
                    DataResult.Success(body)
                }
            } else {
                DataResult.Error("回复失败，请检查网络")
            }
        },
        errorMessage = "回复失败"
    )

    // The string body is returned as it is, with no parsing and no code check, unlike
    // getStartupConfig.
    suspend fun getAgreementInfoLite(locale: Locale): DataResult<String> = safeApiCall(
        apiCall = {
            val browserRequest = BrowserRequest.generateRequest(locale, Any())
            val result = service.getAgreementInfoLite(browserRequest)
            if (result.raw.isSuccessful) {
                val body = result.body
                if (body == null) {
                    DataResult.Error("response.body() == null")
                } else {
                    DataResult.Success(body)
                }
            } else {
                DataResult.Error("获取失败，请检查网络")
            }
        },
        errorMessage = "获取失败"
    )

    // Returns the raw JSON body together with the parsed startup config.
    suspend fun getStartupConfig(locale: Locale): DataResult<Pair<String, StartupConfigResponse>> = safeApiCall(
        apiCall = {
            val browserRequest = BrowserRequest.generateRequest(locale, Any())
            val result = service.getStartupConfig(browserRequest)
            if (result.raw.isSuccessful) {
                val body = result.body
                if (body == null) {
                    DataResult.Error("response.body() == null")
                } else {
                    // Builds the runtime type BrowserResponse<StartupConfigResponse>. A plain
                    // class literal would lose the type argument to erasure, and Moshi would not
                    // know what type to parse data into.
                    val type = Types.newParameterizedType(
                        BrowserResponse::class.java,
                        StartupConfigResponse::class.java
                    )
                    val moshi: Moshi = AppGlobals.getMoshi()
                    val jsonAdapter: JsonAdapter<BrowserResponse<StartupConfigResponse>> =
                        moshi.adapter(type)
                    // fromJson can return null, for instance when the body is the JSON literal
                    // null. Malformed JSON or mismatched fields throw instead, and the exception
                    // leaves the apiCall block for safeApiCall.
                    val browserResponse = jsonAdapter.fromJson(body)
                    if (browserResponse == null) {
                        DataResult.Error("browserResponse == null")
                    } else {
                        // Zero is the only code treated as success. Any other code turns the
                        // server's message into the error, so code 3 with message "m" gives
                        // DataResult.Error("m").
                        if (browserResponse.code == 0) {
                            val startConfig = browserResponse.data
                            // A zero code with no data is still an error, so a Success from this
                            // call always carries a non-null config.
                            if (startConfig == null) {
                                DataResult.Error("startConfig == null")
                            } else {
                                // body is the JSON text itself, so the caller keeps the exact
                                // string that startConfig was parsed from.
                                DataResult.Success(Pair(body, startConfig))
                            }
                        } else {
                            DataResult.Error(browserResponse.message)
                        }
                    }
                }
            } else {
                DataResult.Error("获取失败，请检查网络")
            }
        },
        errorMessage = "获取失败"
    )

    // Only the file name is sent; the file's bytes go later through a separate call such as
    // uploadFile.
    suspend fun getUploadUrl(fileName: String): DataResult<BrowserResponse<GetUploadUrlResponse>> = safeApiCall(
        apiCall = {
            val getUploadUrlParam = GetUploadUrlParam(fileName)
            val locale = Locale.getDefault()
            val browserRequest = BrowserRequest.generateRequest(locale, getUploadUrlParam)
            val result = service.getUploadUrl(browserRequest)
            if (result.raw.isSuccessful) {
                val body = result.body
                if (body == null) {
                    DataResult.Error("response.body() == null")
                } else {
                    DataResult.Success(body)
                }
            } else {
                DataResult.Error("获取上传链接失败，请检查网络")
            }
        },
        errorMessage = "获取上传链接失败"
    )

    // The event list is wrapped by BrowseReportRequest rather than BrowserRequest. Nothing here
    // rejects an empty list, so an empty report is still sent.
    suspend fun report(eventList: List<ReportEvent>): DataResult<BrowserResponse<Any>> = safeApiCall(
        apiCall = {
            val locale = Locale.getDefault()
            val browseReportRequest = BrowseReportRequest.generateRequest(locale, eventList)
            val result = service.report(browseReportRequest)
            if (result.raw.isSuccessful) {
                val body = result.body
                if (body == null) {
                    DataResult.Error("response.body() == null")
                } else {
                    DataResult.Success(body)
                }
            } else {
                DataResult.Error("上报失败，请检查网络")
            }
        },
        errorMessage = "上报失败"
    )

    // keyword and source are passed through unchecked, so an empty keyword reaches the server as
    // it is.
    suspend fun searchAppsByKeyword(keyword: String, source: String): DataResult<BrowserResponse<SearchAppsByKeywordData>> = safeApiCall(
        apiCall = {
            val searchAppsByKeywordParam = SearchAppsByKeywordParam(keyword, source)
            val locale = Locale.getDefault()
            val browserRequest = BrowserRequest.generateRequest(locale, searchAppsByKeywordParam)
            val result = service.searchAppsByKeyword(browserRequest)
            if (result.raw.isSuccessful) {
                val body = result.body
                if (body == null) {
                    DataResult.Error("response.body() == null")
                } else {
                    DataResult.Success(body)
                }
            } else {
                DataResult.Error("搜索失败，请检查网络")
            }
        },
        errorMessage = "搜索失败"
    )

    // Shares its request shape with searchAppsByKeyword, but sends a package name, and it has a
    // different response type.
    suspend fun searchRecommendAppsByPkg(pkg: String, source: String): DataResult<BrowserResponse<SearchRecommendAppsByKeywordData>> = safeApiCall(
        apiCall = {
            val searchRecommendAppsByPkgParam = SearchRecommendAppsByPkgParam(pkg, source)
            val locale = Locale.getDefault()
            val browserRequest = BrowserRequest.generateRequest(locale, searchRecommendAppsByPkgParam)
            val result = service.searchRecommendAppsByPkg(browserRequest)
            if (result.raw.isSuccessful) {
                val body = result.body
                if (body == null) {
                    DataResult.Error("response.body() == null")
                } else {
                    DataResult.Success(body)
                }
            } else {
                DataResult.Error("搜索失败，请检查网络")
            }
        },
        errorMessage = "搜索失败"
    )

    // No envelope or locale is built. The file goes to uploadUrl as an octet stream, and the
    // content type is given both on the body and as a separate argument to the service.
    suspend fun uploadFile(file: File, uploadUrl: String): DataResult<Unit> = safeApiCall(
        apiCall = {
            val mediaType = "application/octet-stream".toMediaType()
            val requestBody = file.asRequestBody(mediaType)
            val result = service.uploadFile(uploadUrl, "application/octet-stream", requestBody)
            if (result.raw.isSuccessful) {
                // The body's content is thrown away. It is only checked for presence, and Success
                // carries Unit.
                val body = result.body
                if (body == null) {
                    DataResult.Error("response.body() == null")
                } else {
                    DataResult.Success(Unit)
                }
            } else {
                DataResult.Error("文件上传失败，请检查网络")
            }
        },
        errorMessage = "文件上传失败"
    )

    // page and pageSize go into PageParam with no range check, so zero or negative values reach
    // the server as given.
    suspend fun feedbackList(page: Int, pageSize: Int): DataResult<BrowserResponse<FeedBackListData>> = safeApiCall(
        apiCall = {
            val pageParam = PageParam(page, pageSize)
            val locale = Locale.getDefault()
            val browserRequest = BrowserRequest.generateRequest(locale, pageParam)
            val result = service.feedbackList(browserRequest)
            if (result.raw.isSuccessful) {
                val body = result.body
                if (body == null) {
                    DataResult.Error("response.body() == null")
                } else {
                    DataResult.Success(body)
                }
            } else {
                DataResult.Error("获取反馈列表失败，请检查网络")
            }
        },
        errorMessage = "获取反馈列表失败"
    )

    // Pages through replies of one feedback entry; feedbackId, page and pageSize go into
    // ReplyListParam unchecked.
    suspend fun feedbackReplyList(feedbackId: String, page: Int, pageSize: Int): DataResult<BrowserResponse<ReplyListData>> = safeApiCall(
        apiCall = {
            val replyListParam = ReplyListParam(feedbackId, page, pageSize)
            val locale = Locale.getDefault()
            val browserRequest = BrowserRequest.generateRequest(locale, replyListParam)
            val result = service.feedbackReplyList(browserRequest)
            if (result.raw.isSuccessful) {
                val body = result.body
                if (body == null) {
                    DataResult.Error("response.body() == null")
                } else {
                    DataResult.Success(body)
                }
            } else {
                DataResult.Error("获取回复列表失败，请检查网络")
            }
        },
        errorMessage = "获取回复列表失败"
    )
}
