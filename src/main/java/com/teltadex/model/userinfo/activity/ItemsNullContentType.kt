/*
 * Content-type function that ignores its item and returns null for every item.
 */
package com.teltadex.model.userinfo.activity

object ItemsNullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
