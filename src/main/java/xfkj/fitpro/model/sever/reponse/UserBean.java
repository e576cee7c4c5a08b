/*
 * Holds a single nullable Long id with two constructors, a getter and a setter.
 */
package xfkj.fitpro.model.sever.reponse;

public class UserBean {

    private Long id;

    public UserBean() {
    }

    public UserBean(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
