package com.welribex.b2bclient.network.model;

/**
 * 业务员 reply of findsalesmen/account. Nothing in the app reads its fields yet, so it holds none.
 */
public class CustomService {
}
