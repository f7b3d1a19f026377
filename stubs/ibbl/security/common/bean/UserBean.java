/*
 * Stand-in for the sign-in service's user bean, which is not rebuilt here.
 */
package ibbl.security.common.bean;

/**
 * A signed-in user, with the code of the branch whose database the user works on.
 */
public class UserBean {
    private final String branchCode;

    public UserBean(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getBranchCode() {
        return branchCode;
    }
}
