/*
 * A vote model from Gson, three levels deep: the vote holds its options, and each option holds its
 * voters. Every exposed field is read-only as received. The only local state is each option's
 * check flag, which lacks @Expose, so a Gson instance that requires the annotation leaves it
 * false. Missing int fields such as type, status and userCount read as 0.
 */
package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 投票详情：type 1 单选、其他多选；status 1 表示本人已投票；userCount 为参与人数
 */
public class VoteDetailBean {
    @Expose
    long id;
    @Expose
    String title;
    @Expose
    int type;
    @Expose
    String intro;
    @Expose
    String endTime;
    @Expose
    int status;
    @Expose
    String headImgId;
    /**
     * Received separately from the voter lists, so the total of all userList sizes need not equal
     * it.
     */
    @Expose
    int userCount;
    @Expose
    List<VoteOption> options;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getIntro() {
        return intro;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }

    public String getHeadImgId() {
        return headImgId;
    }

    public int getUserCount() {
        return userCount;
    }

    public List<VoteOption> getOptions() {
        return options;
    }

    /**
     * 投票选项：openStep 1 只显示前九个投票人（可展开），2 显示全部；check 为本人是否投了此项（本地标记）
     */
    public static class VoteOption {
        @Expose
        long id;
        @Expose
        String optionMenu;
        /**
         * There is no setter, so showing all voters after the first nine means keeping the
         * expanded state outside this bean.
         */
        @Expose
        int openStep;
        @Expose
        List<VotePeople> userList;
        /**
         * Starts false and changes only through setCheck, so a screen can track the user's picks
         * without altering the server fields.
         */
        boolean check;

        public long getId() {
            return id;
        }

        public String getOptionMenu() {
            return optionMenu;
        }

        public int getOpenStep() {
            return openStep;
        }

        public List<VotePeople> getUserList() {
            return userList;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }

    /**
     * 投票人
     */
    public static class VotePeople {
        /**
         * A primitive long, so a voter without an id reads as 0.
         */
        @Expose
        long userId;
        @Expose
        String headImgId;

        public long getUserId() {
            return userId;
        }

        public String getHeadImgId() {
            return headImgId;
        }
    }
}
