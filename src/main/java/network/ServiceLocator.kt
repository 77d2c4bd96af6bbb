/*
 * Casts the one ApiClient service to the requested type; a wrong type throws ClassCastException.
 */
package network

import api.ApiClient

/**
 * Hands the Kotlin side the same API service the Java screens get from api.ApiClient.
 */
object ServiceLocator {
    fun <T> get(service: Class<T>): T = service.cast(ApiClient.getService())
}
