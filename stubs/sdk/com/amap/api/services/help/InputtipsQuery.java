// Stand-in for the AMap search SDK (an outside server that can't run here): an input-tips request (keyword
// and city: a city name, city code or adcode).
package com.amap.api.services.help;

public class InputtipsQuery {
    private final String keyword, city;
    private boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public String getKeyword() { return keyword; }

    public String getCity() { return city; }

    public void setCityLimit(boolean cityLimit) { this.cityLimit = cityLimit; }

    public boolean getCityLimit() { return cityLimit; }
}
