/*
 * Gives all request beans one supertype that is already Serializable, with a fixed
 * serialVersionUID.
 */
package com.jalmeTra.network.request;

import java.io.Serializable;

/**
 * Common base of the request beans. It holds no field, so Gson writes only the subclass's own
 * fields.
 */
public class RequestBaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

}
