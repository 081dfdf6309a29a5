package com.welribex.b2bclient.network.bean;

import java.io.Serializable;

/**
 * Base of the data beans that replies carry.
 */
public class CommonInfo implements Serializable {
}
