package com.norratix.earbuds.hearclarity.bean;

import java.util.List;

/**
 * One province of assets/city_code.json, read with Gson: its name and its cities, each with its
 * districts. A province or city without a list has null there.
 */
public class AddressBean {
    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public static class CityBean {
        private String name;
        private List<AreaBean> area;

        public String getName() {
            return name;
        }

        public List<AreaBean> getArea() {
            return area;
        }
    }

    public static class AreaBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
