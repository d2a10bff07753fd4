/*
 * Wraps a single MapBean holding a point count as an int and a price as text; reading either value
 * needs getMap() first, which is null until set.
 */
package com.elrivia.respone;

/** Rule for buying points: integralNumber points cost money yuan. */
public class IntegralDate {
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    public static class MapBean {
        private int integralNumber;
        /**
         * money is a String, so any arithmetic on it needs parsing first, while integralNumber
         * defaults to 0 when unset and any ratio built from it needs a zero check.
         */
        private String money;

        public int getIntegralNumber() {
            return integralNumber;
        }

        public void setIntegralNumber(int integralNumber) {
            this.integralNumber = integralNumber;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
