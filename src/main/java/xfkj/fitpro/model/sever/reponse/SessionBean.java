/*
 * Holds only a nullable Long id, set through the constructor or setId.
 */
package xfkj.fitpro.model.sever.reponse;

public class SessionBean {

    private Long id;

    public SessionBean() {
    }

    public SessionBean(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
