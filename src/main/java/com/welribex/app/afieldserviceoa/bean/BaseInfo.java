/*
 * Makes every subclass Serializable through inheritance; the fixed serialVersionUID applies to
 * this class itself, not to its subclasses.
 */
package com.welribex.app.afieldserviceoa.bean;

import java.io.Serializable;

/**
 * Common base of the beans Gson reads from the server's replies; Serializable so they can travel
 * in Intents and Bundles.
 */
public class BaseInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
