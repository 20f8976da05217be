/*
 * One slot row for the horizontal time picker. It holds an hour, a minute and a booked flag, and
 * works out its own view type.
 */
package cn.zalritra.view.timepick;

import cn.zalritra.module.adapter.IMultiTypeConst;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TimeInfoMultiEntity implements MultiItemEntity, IMultiTypeConst {
    int time = 0;
    int minuter = 0;
    boolean isBook = false;
    int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getMinuter() {
        return minuter;
    }

    public void setMinuter(int minuter) {
        this.minuter = minuter;
    }

    public boolean isBook() {
        return isBook;
    }

    public void setBook(boolean book) {
        isBook = book;
    }

    /**
     * A non-zero explicit type takes priority. Otherwise 0:00 gives 8, any slot in hour 23 gives
     * 17, an on-the-hour slot gives 13, and all others give 14. For example, 9:00 → 13, 9:30 → 14
     * and 23:30 → 17.
     */
    @Override
    public int getItemType() {
        if (type != 0) {
            return type;
        } else if (minuter == 0 && time == 0) {
            return 8;
        } else if (time == 23) {
            return 17;
        } else if (minuter == 0) {
            return 13;
        } else {
            return 14;
        }
    }
}
