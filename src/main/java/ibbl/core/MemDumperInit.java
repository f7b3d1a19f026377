package ibbl.core;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * Title: MemDumper
 * Description: Servlet hook for the memory dump operation; init and destroy
 * currently do nothing.
 */

public class MemDumperInit extends HttpServlet {

    /**
     * The leading slash makes a path built from this name alone absolute on Unix-style file
     * systems.
     */
    public static final String DEFAULT_LOG_FILE_NAME = "/memdumper.log";

    /** ******************************************************************
     * <p/>
     *
     * @param cfg ServletConfig
     * @throws ServletException
     */
    public void init(ServletConfig cfg) throws ServletException {

    }

    /** ************************************************************
     *
     */
    public void destroy() {
    }
}
