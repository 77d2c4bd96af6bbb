/*
 * Holds one nullable, mutable integer tid as a request parameter object.
 */
package com.jalmeTra.network.request.userinfo

data class RequestAddGroupTeacher(var tid: Int?) {
}
