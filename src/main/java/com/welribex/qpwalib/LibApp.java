/*
 * Empty public class with no fields or methods; holds no state.
 */
package com.welribex.qpwalib;

public class LibApp {
}
