/*
 * Models a three-level nested list: top-level ListBean entries each carry a childList of
 * ChildListBeanX entries, which in turn carry a childList of ChildListBean leaves. Every level has
 * the same four scalar fields, id, name, code and procode, and only the bottom level lacks a
 * childList. Callers walk it by descending through getChildList at each level.
 */
package com.elrivia.respone;

import java.util.List;

/** Region tree (province, city, area); property names follow controls.address.ResionDate, which reads the same stored JSON. */
public class CityDate {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * id is an int while code and procode are strings, so lookups must compare the right
         * field; an unset id reads as 0.
         */
        private int id;
        private String name;
        private String code;
        /**
         * procode is carried at each level alongside code, and nothing here checks that it matches
         * the parent's code.
         */
        private String procode;
        /**
         * Stays null when not set, so code descending the tree must check each level before
         * iterating rather than assume an empty list.
         */
        private List<ChildListBeanX> childList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getProcode() {
            return procode;
        }

        public void setProcode(String procode) {
            this.procode = procode;
        }

        public List<ChildListBeanX> getChildList() {
            return childList;
        }

        public void setChildList(List<ChildListBeanX> childList) {
            this.childList = childList;
        }

        /**
         * Middle level, identical in its scalar fields to ListBean but holding ChildListBean
         * leaves; as nested static classes, each is referenced through its enclosing class name.
         */
        public static class ChildListBeanX {
            private int id;
            private String name;
            private String code;
            private String procode;
            private List<ChildListBean> childList;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getProcode() {
                return procode;
            }

            public void setProcode(String procode) {
                this.procode = procode;
            }

            public List<ChildListBean> getChildList() {
                return childList;
            }

            public void setChildList(List<ChildListBean> childList) {
                this.childList = childList;
            }

            /**
             * Bottom level: the same four fields with no childList, so descent ends here.
             */
            public static class ChildListBean {
                private int id;
                private String name;
                private String code;
                private String procode;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public String getProcode() {
                    return procode;
                }

                public void setProcode(String procode) {
                    this.procode = procode;
                }
            }
        }
    }
}
