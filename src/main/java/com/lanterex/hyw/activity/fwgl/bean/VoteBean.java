/*
 * Plain getter-and-setter holder of one survey's int id, subject and deadline. The id is 0 until
 * set, and the deadline is kept as the string given, with no date parsing.
 */
package com.lanterex.hyw.activity.fwgl.bean;

/**
 * One satisfaction survey of the list ("ballotId", "subject", "deadline").
 */
public class VoteBean {
    private int ballotId;
    private String subject;
    private String deadline;

    public int getBallotId() {
        return ballotId;
    }

    public void setBallotId(int ballotId) {
        this.ballotId = ballotId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }
}
