/*
 * Holds a nullable ids string and gid integer; data-class equality compares both fields.
 */
package com.jalmeTra.network.request.userinfo

data class RequestAllocationApplyStudent(var ids: String?, var gid: Int?) {
}
