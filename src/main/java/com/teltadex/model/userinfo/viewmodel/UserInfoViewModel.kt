/*
 * Loads a paged user list and several one-shot requests from UserInfoRepository, and publishes
 * each result in its own StateFlow for the screen to collect. The four paging entry points set
 * pageNumber and the flags, build a JSON RequestBody with Gson, read the saved login token and
 * hand off to loadPage. loadPage then replaces or appends the list and updates loading and
 * hasMore. The loading flag keeps loads from overlapping. The other request methods launch in
 * viewModelScope and store only the repository's first emission.
 */
package com.teltadex.model.userinfo.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalmeTra.network.request.userinfo.RequestUserInfo
import com.jalmeTra.network.response.ResponseTeacherGroup
import com.jalmeTra.network.response.ResponseWrapper
import com.jalmeTra.network.response.userinfo.ResponseUserInfo
import com.google.gson.Gson
import com.teltadex.model.userinfo.bean.MyUserInfoBean
import com.teltadex.model.userinfo.repository.UserInfoRepository
import com.teltadex.ui.MainApplication

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import api.SharedPrefsUtil

class UserInfoViewModel : ViewModel() {
    /**
     * 仓库对象
     */
    val repository = UserInfoRepository()

    /**
     * 详情数据
     */
    private val _responseState = MutableStateFlow<ResponseWrapper<*>?>(null)
    val responseFlow: StateFlow<ResponseWrapper<*>?> = _responseState


    /**
     * Stays null until a first page arrives, and later pages can only be appended to a non-null
     * list.
     */
    private val _userInfoListState = MutableStateFlow<List<MyUserInfoBean>?>(null)
    val userInfoListFlow: StateFlow<List<MyUserInfoBean>?> = _userInfoListState

    /**
     * Holds the addGroupTeacher result; it is reset to null before each new request.
     */
    val _primaryResponseState = MutableStateFlow<ResponseWrapper<*>?>(null)


    /**
     * Holds the getApplyStudentList result, which is not cleared between calls, so it shows the
     * previous answer until the new one lands.
     */
    val _secondaryResponseState = MutableStateFlow<ResponseWrapper<*>?>(null)

    /**
     * Holds the allocationApplyStudent result.
     */
    val _tertiaryResponseState = MutableStateFlow<ResponseWrapper<*>?>(null)

    /**
     * 组数据
     */
    val _teacherGroupState = MutableStateFlow<ResponseTeacherGroup?>(null)


    private val _loadingState = MutableStateFlow<Boolean>(false)
    val loadingFlow: StateFlow<Boolean> = _loadingState


    private val _refreshingState = MutableStateFlow<Boolean>(false)
    val refreshingFlow: StateFlow<Boolean>
        get() = _refreshingState

    /**
     * Holds the page last requested. Reset methods set it to 1; the next-page methods raise it
     * before asking, so loadPage receives the new number.
     */
    private var pageNumber: Int = 1
    private val pageSize = 20  // 固定分页大小
    /**
     * Set from whether the last list came back full, and checked by the next-page methods to stop
     * asking for more.
     */
    val _hasMoreState = MutableStateFlow(true)


    // 加载下一页数据
    fun loadNextPage() {
        // Does nothing while a load runs or once the last page was short. Refreshing is set here
        // but is cleared only later, by resetRefreshingAfterDelay.
        if (!_hasMoreState.value || _loadingState.value) return
        pageNumber++
        _hasMoreState.value = true
        _refreshingState.value = true
        _loadingState.value = true

        // Uses the same filter and order as refresh, so the pages it appends continue that list.
        val requestData = RequestUserInfo(
            userLevel = 1,
            pageIndex = pageNumber,
            pageSize = pageSize,
            userName = "",
            orderField = "score desc"
        )
        val jsonString = Gson().toJson(requestData)
        val requestBody =
            jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        loadPage(
            pageNumber,
            SharedPrefsUtil.getString(MainApplication.instance, "login", "token"),
            requestBody
        )

    }


    // 加载下一页数据
    fun loadNextPageByName(userName: String?) {
        // Shares pageNumber with the other methods, so it should follow searchByUserName to keep
        // counting pages of the same name query.
        if (!_hasMoreState.value || _loadingState.value) return
        pageNumber++
        _hasMoreState.value = true
        _refreshingState.value = true
        _loadingState.value = true

        val requestData = RequestUserInfo(
            userLevel = 100,
            pageIndex = pageNumber,
            pageSize = pageSize,
            userName = userName,
            orderField = ""
        )
        val jsonString = Gson().toJson(requestData)
        val requestBody =
            RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonString)
        loadPage(
            pageNumber,
            SharedPrefsUtil.getString(MainApplication.instance, "login", "token"),
            requestBody
        )

    }


    fun refresh() {

        // Checks only the loading flag, not hasMore, so a refresh can restart a list that had
        // ended. Page 1 makes loadPage replace the list instead of appending.
        if (_loadingState.value) return
        pageNumber = 1
        _hasMoreState.value = true
        _loadingState.value = true
        val requestData = RequestUserInfo(
            userLevel = 1,
            pageIndex = pageNumber,
            pageSize = pageSize,
            userName = "",
            orderField = "score desc"
        )
        val jsonString = Gson().toJson(requestData)
        val requestBody =
            jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        loadPage(
            pageNumber,
            SharedPrefsUtil.getString(MainApplication.instance, "login", "token"),
            requestBody
        )

    }


    fun searchByUserName(userName: String) {

        // Like refresh, it starts again at page 1 so the results of a new name replace the old
        // list.
        if (_loadingState.value) return
        pageNumber = 1
        _hasMoreState.value = true
        _loadingState.value = true
        val requestData = RequestUserInfo(
            userLevel = 100,
            pageIndex = pageNumber,
            pageSize = pageSize,
            userName = userName,
            orderField = ""
        )
        val jsonString = Gson().toJson(requestData)
        val requestBody =
            RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonString)
        loadPage(
            pageNumber,
            SharedPrefsUtil.getString(MainApplication.instance, "login", "token"),
            requestBody
        )
    }


    // 详情数据获取
    fun observeResponse(token: String, requestBody: RequestBody) {
        // Each call launches a new collector, so responses from overlapping calls overwrite
        // _responseState in whatever order they arrive.
        viewModelScope.launch {
            repository.getUserInfoDetail(token, requestBody)
                    .collect { response ->
                        _responseState.value = response // 直接回调结果
                    }
        }
    }

    // 列表加载
    fun loadPage(page: Int, token: String, requestBody: RequestBody) {
        viewModelScope.launch {
            // page decides replace or append. For example, page 1 with 20 users sets the list to
            // 20, and page 2 with 20 more makes it 40.
            repository.getUserInfoList(token, requestBody)
                    .collect { response ->

                            if (page == 1) {
                                // A null response or list sets the list itself to null.
                                _userInfoListState.value = (response?.response as ResponseUserInfo?)?.list
                            } else {
                                _userInfoListState.value = _userInfoListState.value?.plus(
                                    (response?.response as ResponseUserInfo?)?.list ?: emptyList()
                                )

                                // A failed page (no list) gives its number back, so the next
                                // scroll asks for it again.
                                if ((response?.response as ResponseUserInfo?)?.list == null) pageNumber = page - 1

                                // Only later pages schedule this, so the refreshing flag set by
                                // the next-page methods drops back 5 seconds after their response.
                                resetRefreshingAfterDelay()
                            }
                        // Cleared on every emission, including failed ones, so the next load can
                        // start once any answer arrives.
                        _loadingState.value = false

                        if ((response?.response as ResponseUserInfo?)?.list != null) {
                            val size = (response?.response as ResponseUserInfo?)?.list?.size ?: 0
                            // A full page of 20 means more may follow. 13 items sets false and
                            // stops loadNextPage. A last page of exactly 20 leaves it true, so one
                            // more request is made. A null list leaves the flag as it was.
                            _hasMoreState.value = size == pageSize
                        }

                    }
        }
    }

    /**
     * Only launches the request and returns at once; the caller sees the result through
     * _primaryResponseState, not by suspending here.
     */
    suspend fun addGroupTeacher(token: String, requestBody: RequestBody) {
        viewModelScope.launch {
            _primaryResponseState.value = null
            // first() keeps only the repository's first emission and then stops collecting.
            val response = repository.addGroupTeacher(token, requestBody).first()
            _primaryResponseState.value = response
        }
    }



    suspend fun allocationApplyStudent(token: String, requestBody: RequestBody) {
        // Cleared before the request, as in addGroupTeacher, so a collector that starts now does
        // not take the previous allocation's result for this one's.
        _tertiaryResponseState.value = null
        viewModelScope.launch {
            val response = repository.allocationApplyStudent(token,requestBody).first()
            _tertiaryResponseState.value = response
        }
    }

    // 获取未办理学生
    fun getApplyStudentList(token: String, requestBody: RequestBody) {
        viewModelScope.launch {
            val response = repository.getApplyStudentList(token, requestBody).first()
            _secondaryResponseState.value = response
        }
    }


    // 获取组织数据
    suspend fun getGroupList(token: String, requestBody: RequestBody) {
        viewModelScope.launch {
            val response = repository.getGroupList(token, requestBody).first()
            _teacherGroupState.value = response
        }
    }

    // 延时5秒执行reset操作的方法
    fun resetRefreshingAfterDelay() {
        // Each call starts its own 5000 ms timer, and overlapping calls each set the flag to false
        // when theirs ends.
        viewModelScope.launch {
            delay(5000)  // 延时5秒
            _refreshingState.value = false
        }
    }

}
