/*
 * Reply holding a list of hospitals, each carrying only a numeric id and a name.
 */
package com.elrivia.info.model;

import com.elrivia.net.model.BaseJsonModel;

import java.util.List;

public class HospitalModel extends BaseJsonModel {
    public static class HospitalItemModel {
        public int id;
        public String name;
    }

    public List<HospitalItemModel> list;
}
