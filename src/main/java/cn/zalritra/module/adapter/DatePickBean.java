/*
 * A mutable holder for one selectable day. There is no constructor, so every field stays null
 * until its setter is called, and the getters return the last value set.
 */
package cn.zalritra.module.adapter;

/**
 * 横向日期选择中的一天：date 为 yyyy-MM-dd，number 为“月/日”，day 为星期或“今天”等文字
 */
public class DatePickBean {
    String date;
    String month;
    String number;
    String day;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
