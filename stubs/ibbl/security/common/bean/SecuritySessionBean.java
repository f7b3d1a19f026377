/*
 * Stand-in for the sign-in service's session bean, which is not rebuilt here.
 */
package ibbl.security.common.bean;

/**
 * The security session of one signed-in user.
 */
public class SecuritySessionBean {
    private final UserBean userBean;

    public SecuritySessionBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public UserBean getUserBean() {
        return userBean;
    }
}
