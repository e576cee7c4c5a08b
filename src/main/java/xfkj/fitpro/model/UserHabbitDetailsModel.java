package xfkj.fitpro.model;

import java.util.Date;
import java.util.List;

/**
 * The days a user signed a habit on.
 */
public class UserHabbitDetailsModel {
    private List<Date> signDays;

    public List<Date> getSignDays() {
        return signDays;
    }
}
