/*
 * Wraps a MapBean under map holding two int totals, countIntegral and convertibleIntegral, plus an
 * integralList of entries each made of an id and an integralBelonger string. Nothing here checks
 * that the totals agree with the list, and an unset map or list stays null.
 */
package com.elrivia.respone;

import java.util.List;

/** The doctor's point totals. */
public class GetMyIntegralDate {
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    public static class MapBean {
        /**
         * Both totals are ints that read as 0 when unset, so a zero total cannot be told apart
         * from a missing one.
         */
        private int countIntegral;
        private int convertibleIntegral;
        private List<IntegralListBean> integralList;

        public int getCountIntegral() {
            return countIntegral;
        }

        public void setCountIntegral(int countIntegral) {
            this.countIntegral = countIntegral;
        }

        public int getConvertibleIntegral() {
            return convertibleIntegral;
        }

        public void setConvertibleIntegral(int convertibleIntegral) {
            this.convertibleIntegral = convertibleIntegral;
        }

        public List<IntegralListBean> getIntegralList() {
            return integralList;
        }

        public void setIntegralList(List<IntegralListBean> integralList) {
            this.integralList = integralList;
        }

        /**
         * Carries only identifiers, not amounts, so totals cannot be recomputed from this list.
         */
        public static class IntegralListBean {
            private String id;
            private String integralBelonger;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIntegralBelonger() {
                return integralBelonger;
            }

            public void setIntegralBelonger(String integralBelonger) {
                this.integralBelonger = integralBelonger;
            }
        }
    }
}
