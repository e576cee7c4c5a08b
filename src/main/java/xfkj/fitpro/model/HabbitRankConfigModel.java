package xfkj.fitpro.model;

import java.util.List;

/**
 * How many users signed a habit today, and its keepers ranked by signed days.
 */
public class HabbitRankConfigModel {
    private int signCount;
    private List<HabbitRankModel> ranks;

    public int getSignCount() {
        return signCount;
    }

    public List<HabbitRankModel> getRanks() {
        return ranks;
    }
}
