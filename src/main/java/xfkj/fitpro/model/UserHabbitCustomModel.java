/*
 * Pairs a habit's id and name with this row's own nullable Long id.
 */
package xfkj.fitpro.model;

public class UserHabbitCustomModel {

    private Long id;
    /**
     * habbitId is a primitive long, so it reads 0 when never set, while id stays null.
     */
    private long habbitId;
    private String habbitName;

    public UserHabbitCustomModel() {
    }

    public UserHabbitCustomModel(Long id, long habbitId, String habbitName) {
        this.id = id;
        this.habbitId = habbitId;
        this.habbitName = habbitName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getHabbitId() {
        return habbitId;
    }

    public void setHabbitId(long habbitId) {
        this.habbitId = habbitId;
    }

    public String getHabbitName() {
        return habbitName;
    }

    public void setHabbitName(String habbitName) {
        this.habbitName = habbitName;
    }
}
