/*
 * Holds one address selection: a ResionDate each for province, city and area, plus a free-text
 * street. It is Serializable, so every ResionDate it holds must be serializable too, including
 * their child and parent links.
 */
package com.elrivia.controls.address;

import java.io.Serializable;

/**
 * 地区选择结果
 */
public class AddressResult implements Serializable {
    ResionDate province;
    ResionDate city;
    ResionDate area;
    String street;

    public ResionDate getProvince() {
        return province;
    }

    public void setProvince(ResionDate province) {
        this.province = province;
    }

    public ResionDate getCity() {
        return city;
    }

    public void setCity(ResionDate city) {
        this.city = city;
    }

    public ResionDate getArea() {
        return area;
    }

    public void setArea(ResionDate area) {
        this.area = area;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
