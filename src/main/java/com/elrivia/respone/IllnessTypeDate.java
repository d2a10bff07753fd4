/*
 * Holds a three-level tree: the outer list holds ListBean nodes, each ListBean has a childList of
 * ChildListBean nodes, and each of those has its own childList of ChildList leaves. Every level
 * carries an id and a name. Each childList is null until set, so walking the tree needs a null
 * check at every level. The lower two levels are Serializable, so a second-level node can be
 * serialized together with its leaves.
 */
package com.elrivia.respone;

import java.io.Serializable;
import java.util.List;

/** Illness type tree of three levels. */
public class IllnessTypeDate {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String id;
        private String name;
        /**
         * It has the same field name as the list in ChildListBean but a different element type,
         * and the two lists are separate fields.
         */
        private List<ChildListBean> childList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChildListBean> getChildList() {
            return childList;
        }

        public void setChildList(List<ChildListBean> childList) {
            this.childList = childList;
        }

        public static class ChildListBean implements Serializable {
            private String id;
            private String name;
            /**
             * Serializing a ChildListBean also serializes this list, which requires the list
             * instance and each ChildList in it to be serializable.
             */
            private List<ChildList> childList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ChildList> getChildList() {
                return childList;
            }

            public void setChildList(List<ChildList> childList) {
                this.childList = childList;
            }

            public static class ChildList implements Serializable {
                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
