/*
 * Holds only a nullable Long id, set through the constructor or setId.
 */
package xfkj.fitpro.model;

public class UserHabbitConfigModel {

    private Long id;

    public UserHabbitConfigModel() {
    }

    public UserHabbitConfigModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
