package cn.zalritra.event;

/**
 * 投票完成
 */
public class VoteFinishEventBus {
}
