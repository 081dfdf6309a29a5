package com.welribex.app.afieldserviceoa.core.eventbus;

/**
 * @Description: 全局注解
 */
public @interface CoreEvent {

    /**事件运行的线程。*/
    public static final int POSTING = 0,//相同的线程 （默认）
            MAIN = 1, //主线程
            BACKGROUND = 2, //后台线程（eventbus负责管理）
            ASYNC= 3; //异步线程（eventbus负责管理）

    /**
     * Takes one of the thread constants declared above.
     */
    int theadMode() default POSTING;

    boolean sticky() default false;
}
