/*
 * An event that wraps one LeaderBean for a subscriber; the constructor and getter store and return
 * the same reference without copying it.
 */
package cn.zalritra.event;

import cn.zalritra.module.business.LeaderBean;

public class LeaderEventBus {

    LeaderBean leaderBean;

    public LeaderEventBus(LeaderBean leaderBean) {
        this.leaderBean = leaderBean;
    }

    public LeaderBean getLeaderBean() {
        return leaderBean;
    }

    public void setLeaderBean(LeaderBean leaderBean) {
        this.leaderBean = leaderBean;
    }
}
