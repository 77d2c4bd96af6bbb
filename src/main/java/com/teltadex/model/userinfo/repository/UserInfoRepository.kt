/*
 * Wraps ApiService requests in cold flows, so no request is made until a collector starts, and
 * each new collection repeats the service lookup and the call. The token and request body pass
 * straight through to the matching service method.
 */
package com.teltadex.model.userinfo.repository

import com.jalmeTra.network.request.ApiService
import display.ErrorLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import network.ServiceLocator
import okhttp3.RequestBody

// Each call emits the API response once, or null if the request fails.
class UserInfoRepository {

    /**
     * The catch below also covers a failing ServiceLocator lookup, but not exceptions thrown by
     * the collector downstream.
     */
    fun addGroupTeacher(token:String, requestBody: RequestBody) = flow {
        val service = ServiceLocator.get(ApiService::class.java)
        emit(service.addGroupTeacher( token,requestBody))
    }.catch {
        emit(null)
    }
    fun allocationApplyStudent(token:String, requestBody: RequestBody) = flow {
        val service = ServiceLocator.get(ApiService::class.java)
        emit(service.allocationApplyStudent( token,requestBody))
    }.catch {
        emit(null)
    }
    fun getApplyStudentList(token:String, requestBody: RequestBody) = flow {
        val service = ServiceLocator.get(ApiService::class.java)
        emit(service.getApplyStudentList( token,requestBody))
    }.catch {
        emit(null)
    }
    fun getGroupList(token:String, requestBody: RequestBody) = flow {
        val service = ServiceLocator.get(ApiService::class.java)
        // blockingFirst waits for the first item, so it runs on Dispatchers.IO to keep the
        // collecting thread from blocking.
        emit(withContext(Dispatchers.IO) { service.getGroupList( token,requestBody).blockingFirst() })
    }.catch {
        emit(null)
    }
    fun getUserInfoDetail(token:String, requestBody: RequestBody) = flow {
        val service = ServiceLocator.get(ApiService::class.java)
        emit(service.getUserInfoDetail( token,requestBody))
    }.catch {
        emit(null)
    }
    fun getUserInfoList(token:String, requestBody: RequestBody) = flow {
        val service = ServiceLocator.get(ApiService::class.java)
        emit(service.getUserInfoList( token,requestBody))
    }.catch {
        // Only this function logs the failure before emitting null; the others drop the exception
        // silently.
        ErrorLogger.log("logError", it)
        emit(null)
    }
}
