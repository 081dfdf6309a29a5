/*
 * Declares an empty class that has no fields or methods.
 */
package com.welribex.app.afieldserviceoa.core.http;

public class RestClientConfigure {
}
