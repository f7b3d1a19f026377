/*
 * Stand-in for the bank's sign-in service, which is not rebuilt here: the signed-in users and
 * their branch codes are read from signed-in-users.properties beside this class.
 */
package ibbl.security.common.bl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import com.ibbl.core.exception.BusinessException;

import ibbl.security.common.bean.SecuritySessionBean;
import ibbl.security.common.bean.UserBean;

public class AccessControlBL {
    private static final String USERS_FILE = "signed-in-users.properties";

    /**
     * Returns the security session of a signed-in user, or null for any other user, as for an
     * expired session.
     */
    public static SecuritySessionBean getUserSession(String userID) throws BusinessException {
        Properties users = new Properties();
        InputStream in = AccessControlBL.class.getResourceAsStream(USERS_FILE);
        if (in == null) {
            throw new BusinessException(USERS_FILE + " is missing");
        }
        try {
            users.load(in);
            in.close();
        } catch (IOException e) {
            throw new BusinessException(e.getMessage());
        }
        String brCode = users.getProperty(userID);
        if (brCode == null) {
            return null;
        }
        return new SecuritySessionBean(new UserBean(brCode));
    }
}
