package com.norratix.earbuds.hearclarity.bean;

/**
 * The address being edited in AddressMessageActivity, as TesterPresenter.updateAddress sends it.
 * Nothing on that screen picks a country or street: the country is China, as in TesterInfoReq,
 * and the street stays null.
 */
public class AddressCurBean {
    private final String country = "中国";
    private String provinces;
    private String city;
    private String area;
    private String street;
    private String detailAddress;

    public String getCountry() {
        return country;
    }

    public String getProvinces() {
        return provinces;
    }

    public void setProvinces(String provinces) {
        this.provinces = provinces;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStreet() {
        return street;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }
}
