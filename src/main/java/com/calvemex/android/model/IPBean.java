/*
 * Holds an IP address with its location (city, country code and name, latitude, longitude and
 * province, all strings), and prints both levels through toString, with the outer text embedding
 * the nested LocationBean text.
 */
package com.calvemex.android.model;

public class IPBean {
    private String ip;
    private IPBean.LocationBean location;
    public static class LocationBean {
        private String city;
        private String country_code;
        private String country_name;

        @Override
        public String toString() {
            // Latitude and longitude are strings, so they print quoted like the text fields, and
            // any unset field prints as null inside the quotes.
            return "LocationBean{" +
                    "city='" + city + '\'' +
                    ", country_code='" + country_code + '\'' +
                    ", country_name='" + country_name + '\'' +
                    ", latitude='" + latitude + '\'' +
                    ", longitude='" + longitude + '\'' +
                    ", province='" + province + '\'' +
                    '}';
        }

        private String latitude;
        private String longitude;
        private String province;

    }

    @Override
    public String toString() {
        return "IPBean{" +
                "ip='" + ip + '\'' +
                ", location=" + location +
                '}';
    }
}
