/*
 * Read-only sign-in snapshot: today's value, a type code from 1 to 3, a date, a wish flag with its
 * wish text, and the per-day states of the current week in the nested WeekListBean.
 */
package com.ralnelin.reader.been;

/**
 * 签到信息
 */
public class SignMessage {
    private String today;
    private int type;// 1..3
    private String date;
    /**
     * isWish holds the string "0" or "1", not a boolean, so compare it with equals.
     */
    private String isWish;// "0" / "1"
    private String wishWord;
    private WeekListBean weekList;

    public String getToday() {
        return today;
    }

    public int getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public String getIsWish() {
        return isWish;
    }

    public String getWishWord() {
        return wishWord;
    }

    public WeekListBean getWeekList() {
        return weekList;
    }

    /**
     * 本周签到："0" 未签、"1" 已签、"2" 可补签
     */
    public static class WeekListBean {
        /**
         * Each day is a string code rather than an int. A day missing from the parsed data comes
         * back as null, not "0", so a null check is needed before comparing.
         */
        private String monday;
        private String tuesday;
        private String wednesday;
        private String thursday;
        private String friday;
        private String saturday;
        private String sunday;

        public String getMonday() {
            return monday;
        }

        public String getTuesday() {
            return tuesday;
        }

        public String getWednesday() {
            return wednesday;
        }

        public String getThursday() {
            return thursday;
        }

        public String getFriday() {
            return friday;
        }

        public String getSaturday() {
            return saturday;
        }

        public String getSunday() {
            return sunday;
        }
    }
}
