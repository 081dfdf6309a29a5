package com.welribex.b2bclient.network.model;

/**
 * 任务优先级 reply of gettaskpriority/account. Nothing in the app reads its fields yet, so it holds none.
 */
public class TaskPriorityInfo {
}
