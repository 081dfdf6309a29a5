/*
 * Gson-filled performance record: a rank String plus three AchievementItem blocks holding the day,
 * week and month figures.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 业绩(大额纪录)
 *
 */
public class Achievement extends BaseInfo {
    @SerializedName("userRank")
    public String star_num;
    public AchievementItem todayData;//当日数据
    public AchievementItem weekData;//本周数据
    public AchievementItem monthData;//本月数据

}
