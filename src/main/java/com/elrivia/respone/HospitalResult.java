/*
 * Groups three ResionDate references for province, city and area; each setter stores the given
 * reference and each getter returns it, null until set, with no check that the three belong
 * together.
 */
package com.elrivia.respone;

import com.elrivia.controls.address.ResionDate;

/** Province, city and area of a chosen hospital. */
public class HospitalResult {
    private ResionDate province;
    private ResionDate city;
    private ResionDate area;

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
}
