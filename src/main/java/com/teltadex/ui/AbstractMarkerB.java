/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.teltadex.ui;

public abstract class AbstractMarkerB {
}
