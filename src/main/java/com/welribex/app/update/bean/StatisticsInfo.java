/*
 * Holds the values for one analytics report. Callers set app, location and user fields on the
 * Builder, call build(), and read them back through the getters. build() stores the Builder itself
 * rather than a copy, so setters called on that Builder afterwards change what an already built
 * info returns. Device details such as model, IMEI, network type, carrier name and OS version are
 * not stored; each of those getters asks PhoneUtil again, using the Builder's Context.
 */
package com.welribex.app.update.bean;

import android.content.Context;

import com.welribex.app.update.util.PhoneUtil;

public class StatisticsInfo{

    /**
     * Set only by Builder.build(). An instance made with the implicit constructor has it null, and
     * every getter that reads it throws NullPointerException.
     */
    private Builder mBuilder;

    public String getSource() {
        return mBuilder.source;
    }

    public String getAppVersionName() {
        return mBuilder.appVersionName;
    }

    public String getAppVersionCode() {
        return mBuilder.appVersionCode;
    }

    public String getChannel(){ return mBuilder.channel;}

    public String getLat() {
        return mBuilder.lat;
    }

    public String getLon() {
        return mBuilder.lon;
    }

    public String getProvice(){ return mBuilder.provice;}

    public String getCity(){ return mBuilder.city;}

    public String getDistrict(){ return mBuilder.district;}

    public String getUserId() {
        return mBuilder.userId;
    }

    public String getImgLoadSpace(){ return mBuilder.imgLoadSpace;}

    public String getPhoneName(){ return PhoneUtil.getModelCode();}

    public String getImei(){ return PhoneUtil.getPhoneIMEI(mBuilder.mContext);}

    /**
     * The PhoneUtil result is turned into text by concatenating it with "", and it is fetched
     * again on every call.
     */
    public String getNetworkType(){ return PhoneUtil.getCurrentNetType(mBuilder.mContext)+"";}

    public String getProvidersName(){return PhoneUtil.getProvidersName(mBuilder.mContext);}

    public String getPhoneOSVersion(){ return PhoneUtil.getSdkInt()+"";}

    public String getIp() {
        return mBuilder.ip;
    }

    public String getHostIp() {
        return mBuilder.hostIp;
    }

    /**
     * Delegates to the Builder, so the output lists its stored fields and Context but none of the
     * values fetched from PhoneUtil.
     */
    @Override
    public String toString(){
        return mBuilder.toString();
    }

    public static class Builder{
        private Context mContext;
        /**
         * Every field starts as "", so an unset value reads back as "" rather than null; passing
         * null to a setter stores null.
         */
        String source = "";
        String appVersionName = "";
        String appVersionCode = "";
        /**
         * No setter writes OS, so it keeps its initial value and appears only in toString; getOS
         * returns its own constant instead.
         */
        String OS = "";
        String channel = "";
        String lat = "";
        String lon = "";
        String provice = "";
        String city = "";
        String district = "";
        String userId = "";
        String imgLoadSpace = "";
        String ip = "";
        String hostIp = "";

        /**
         * The Context is kept for the PhoneUtil lookups made by StatisticsInfo's getters.
         */
        public Builder(Context context){
            this.mContext = context;
        }

        @Override
        public String toString() {
            return "Builder{" +
                    "mContext=" + mContext +
                    ", source='" + source + '\'' +
                    ", appVersionName='" + appVersionName + '\'' +
                    ", appVersionCode='" + appVersionCode + '\'' +
                    ", OS='" + OS + '\'' +
                    ", channel='" + channel + '\'' +
                    ", lat='" + lat + '\'' +
                    ", lon='" + lon + '\'' +
                    ", provice='" + provice + '\'' +
                    ", city='" + city + '\'' +
                    ", district='" + district + '\'' +
                    ", userId='" + userId + '\'' +
                    ", imgLoadSpace='" + imgLoadSpace + '\'' +
                    ", ip='" + ip + '\'' +
                    '}';
        }

        /**
         * Each setter returns this, so calls can be chained and ended with build().
         */
        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setAppVersionName(String appVersionName) {
            this.appVersionName = appVersionName;
            return this;
        }

        public Builder setAppVersionCode(String appVersionCode) {
            this.appVersionCode = appVersionCode;
            return this;
        }

        public Builder setChannel(String channel){
            this.channel = channel;
            return this;
        }

        public Builder setLat(String lat) {
            this.lat = lat;
            return this;
        }

        public Builder setLon(String lon) {
            this.lon = lon;
            return this;
        }

        public Builder setProvice(String provice) {
            this.provice = provice;
            return this;
        }

        public Builder setCity(String city) {
            this.city = city;
            return this;
        }

        public Builder setDistrict(String district) {
            this.district = district;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setImgLoadSpace(String imgLoadSpace){
            this.imgLoadSpace = imgLoadSpace;
            return this;
        }

        public Builder setIp(String ip) {
            this.ip = ip;
            return this;
        }

        public Builder setHostIp(String hostIp){
            this.hostIp = hostIp;
            return this;
        }


        /**
         * Every call returns a new StatisticsInfo that shares this same Builder, so two infos
         * built from one Builder always show the same values.
         */
        public StatisticsInfo build(){
            StatisticsInfo info = new StatisticsInfo();
            info.mBuilder = this;
            return info;
        }



    }

    public String getOS(){return "A";}

}
