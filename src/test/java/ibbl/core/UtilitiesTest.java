/*
 * Checks the utility classes against the settings and resources on the test classpath:
 * ConfigurationPool values, LocalizedOrigin lookups, IDGenerator ordering, and the CommonUtil
 * helpers for dates, blank strings, callers and resource paths. No test depends on another's
 * state.
 */
package ibbl.core;

import static org.junit.Assert.*;

import ibbl.core.util.CommonUtil;
import ibbl.core.util.ConfigurationPool;
import ibbl.core.util.IDGenerator;
import ibbl.core.util.LocalizedOrigin;

import java.util.Date;
import java.util.MissingResourceException;

import org.junit.Test;

/**
 * Settings, localized origins, ids and the common helpers. Kept out of the package
 * ibbl.core.util, whose first classpath root ConfigurationPool reads its settings beside.
 */
public class UtilitiesTest {

    @Test
    public void settingsComeFromSysConfig() {
        ConfigurationPool config = new ConfigurationPool();
        assertEquals("org.h2.Driver", config.getDBDriverName());
        assertTrue(config.getDBURL().startsWith("jdbc:h2:mem:ibblcommon;"));
        // The same value is reachable by its key DB_URL, while an unknown key gives null instead
        // of throwing.
        assertEquals(config.getDBURL(), config.getProperty("DB_URL"));
        assertNull(config.getProperty("NO_SUCH_KEY"));
        assertTrue(config.getApplicationPath().endsWith("/ibbl-core/"));
    }

    @Test
    public void originsAreLocalized() {
        assertEquals("Commit of the transaction", LocalizedOrigin.getInstance().get("commitTransaction"));
    }

    @Test(expected = MissingResourceException.class)
    public void unknownOriginIsMissing() {
        // Unlike ConfigurationPool.getProperty, an unknown key here throws instead of giving null.
        LocalizedOrigin.getInstance().get("noSuchOrigin");
    }

    @Test
    public void idsAreDistinctAndIncreasing() {
        IDGenerator generator = new IDGenerator();
        long last = generator.generate();
        // Each of 2000 further ids must exceed the one before, so ids from one generator are
        // strictly increasing and thus distinct.
        for (int i = 0; i < 2000; i++) {
            long id = generator.generate();
            assertTrue(id > last);
            last = id;
        }
    }

    @Test
    public void datesAndBlanks() {
        // Arguments run day, month, year, and toString pads to two digits: day 5, month 3 gives
        // "05/03/2024".
        Date date = CommonUtil.getDate(5, 3, 2024);
        assertEquals("05/03/2024", CommonUtil.toString(date));
        assertEquals(5, CommonUtil.getDay(date));
        assertEquals(3, CommonUtil.getMonth(date));
        assertEquals(2024, CommonUtil.getYear(date));
        // Day 32 of January is not rejected but rolls over to 1 February.
        assertEquals("01/02/2024", CommonUtil.toString(CommonUtil.getDate(32, 1, 2024)));
        assertNull(CommonUtil.toString(null));
        // A null date gives null from toString and -1 from the part getters.
        assertEquals(-1, CommonUtil.getMonth(null));
        assertEquals(CommonUtil.toString(new Date()), CommonUtil.getCurrentDate());

        assertTrue(CommonUtil.isBlankOrNull(null));
        // Whitespace alone counts as blank, but text with surrounding spaces does not.
        assertTrue(CommonUtil.isBlankOrNull(" \t"));
        assertFalse(CommonUtil.isBlankOrNull(" a "));
    }

    @Test
    public void callersAndResourcePaths() {
        // With 0, the caller found is the test method itself.
        assertTrue(CommonUtil.findCaller(0).contains("UtilitiesTest.callersAndResourcePaths"));
        // A classpath resource resolves to a path under WEB-INF/classes, and a missing or empty
        // name gives null.
        assertTrue(CommonUtil.getFilePath("/log4j.properties", CommonUtil.class).endsWith("/WEB-INF/classes/log4j.properties"));
        assertNull(CommonUtil.getFilePath("/no-such-file.properties", CommonUtil.class));
        assertNull(CommonUtil.getFilePath("", CommonUtil.class));
    }
}
