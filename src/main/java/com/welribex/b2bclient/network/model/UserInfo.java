package com.welribex.b2bclient.network.model;

/**
 * 用户信息 reply of userInfo/account. Nothing in the app reads its fields yet, so it holds none.
 */
public class UserInfo {
}
