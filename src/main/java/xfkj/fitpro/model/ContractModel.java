/*
 * Holds one contact entry as an id, a name and a phone number, set through either constructor or
 * the setters, with no checks on any value.
 */
package xfkj.fitpro.model;

public class ContractModel {

    /**
     * Boxed Long, so an entry can exist with no id.
     */
    private Long id;
    private String contractName;
    private String phoneNumber;

    public ContractModel() {
    }

    public ContractModel(Long id, String contractName, String phoneNumber) {
        this.id = id;
        this.contractName = contractName;
        this.phoneNumber = phoneNumber;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
