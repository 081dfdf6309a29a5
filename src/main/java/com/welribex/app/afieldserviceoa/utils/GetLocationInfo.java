/*
 * Carries one location result from GetLoaction to the screens as public fields plus getters.
 * AddressInfo is a fixed copy of a fix's area names and coordinates. IGetLoactionInfo turns the
 * general listener callback into one that fires only for successful fixes and silently drops
 * failed ones.
 */
package com.welribex.app.afieldserviceoa.utils;

import java.io.Serializable;

/**
 * One location fix as GetLoaction reports it: code 200 with coordinates (bd09ll) and address parts,
 * or code 0 when locating failed. Serializable, so screens pass it in intents.
 */
public class GetLocationInfo implements Serializable {

    /**
     * The listener default below treats only 200 as success; any other value is never passed on as
     * an AddressInfo.
     */
    public int code;
    public double lat;
    public double lon;
    public String address;
    public String provice;
    public String city;
    public String district;
    public String street;
    public String streetNumber;

    public int getCode() {
        return code;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getAddress() {
        return address;
    }

    public String getProvice() {
        return provice;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    @Override
    public String toString() {
        // Only the code, the coordinates and the address are printed; the area parts are left out.
        return "GetLocationInfo{code=" + code + ", lat=" + lat + ", lon=" + lon + ", address=" + address + "}";
    }

    /**
     * The area part of a successful fix.
     */
    public static class AddressInfo {
        private final String provice;
        private final String city;
        private final String district;
        private final double lat;
        private final double lon;

        /**
         * The values are copied at construction, so later changes to info do not reach this
         * object; street and street number are not kept.
         */
        public AddressInfo(GetLocationInfo info) {
            this.provice = info.provice;
            this.city = info.city;
            this.district = info.district;
            this.lat = info.lat;
            this.lon = info.lon;
        }

        public String getProvice() {
            return provice;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }
    }

    /**
     * A GetLoaction listener that hears only successful fixes (code 200), as an AddressInfo.
     */
    public interface IGetLoactionInfo extends GetLoaction.GetMyLocationListener {
        void getSuccess(AddressInfo info);

        @Override
        default void getMyLocation(GetLocationInfo getLocationInfo) {
            // As a default method, this lets implementers write only getSuccess; a fix with any
            // other code reaches no callback at all.
            if (getLocationInfo.code == 200) {
                getSuccess(new AddressInfo(getLocationInfo));
            }
        }
    }
}
