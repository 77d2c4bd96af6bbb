/*
 * An empty serializable type with only its serial version and no fields of its own.
 */
package com.teltadex.ui.bean;

import java.io.Serializable;

/**
 * One duration of the old pay-type reply (ResponsePayGetYype). No caller reads a member of it.
 */
public class PayDurationBean implements Serializable {

	private static final long serialVersionUID = 1L;

}
