/*
 * Checks that a MessageBuilder filled by the request helper survives being written to XML with
 * getOutput and parsed back through the String constructor. The check covers typed data, data
 * arrays, notifications with parameters and layer, user, transaction ID and forward key. The tests
 * also cover extracting one action, merging another message, the success and level queries, and
 * how null arguments and malformed XML are answered.
 */
package ibbl.core;

import static org.junit.Assert.*;

import ibbl.core.bean.NotifyBean;
import ibbl.core.util.CommonUtil;

import java.util.Date;
import java.util.Vector;

import org.junit.Test;

/**
 * Request and response messages, written as XML and read back.
 */
public class MessageBuilderTest {
    private static final String OPEN = "account.open";
    private static final String FIND = "account.find";

    private static MessageBuilder request() {
        // The constructor argument is the transaction ID, read back by getTxID.
        MessageBuilder msg = new MessageBuilder(7L);
        msg.setUserID("teller01");
        msg.setForwardKey("account.page");
        // The second argument is the action's value, returned by getActionValue.
        msg.addAction(OPEN, "new");
        msg.addData(OPEN, "name", "Karim");
        // Data keep their type through XML: the int comes back as an Integer, and the date as an
        // equal Date.
        msg.addData(OPEN, "amount", 1500);
        msg.addData(OPEN, "opened", CommonUtil.getDate(5, 3, 2024));
        // Stored as one array item, then read either as a list or as an array.
        msg.addDataArray(OPEN, "nominee", new Object[]{"Amina", "Rafiq"});
        // Level 20 is a warning, which is what makes OPEN unsuccessful in levelChecks.
        msg.addNotify(OPEN, "SAME_VALUE", "AccountBO", 20, new String[]{"name"}, NotifyBuilder.LAYER_BUSINESS);
        msg.addAction(FIND);
        msg.addNotify(FIND, "FOUND", "AccountDO", 10);
        return msg;
    }

    @Test
    public void messageIsWrittenAsXmlAndReadBack() {
        MessageBuilder read = new MessageBuilder(request().getOutput());

        assertArrayEquals(new String[]{OPEN, FIND}, read.getActions());
        assertEquals("new", read.getActionValue(OPEN));
        assertEquals("Karim", read.getData(OPEN, "name", String.class));
        assertEquals(1500, read.getData(OPEN, "amount", Integer.class));
        assertEquals(CommonUtil.getDate(5, 3, 2024), read.getData(OPEN, "opened", Date.class));
        assertEquals(2, read.getDataArray(OPEN, "nominee", String.class).size());
        assertArrayEquals(new Object[]{"Amina", "Rafiq"}, read.getDataArrayCol(OPEN, "nominee", String.class));
        NotifyBean notify = (NotifyBean) read.getNotify(OPEN).get(0);
        assertEquals("SAME_VALUE", notify.getName());
        assertEquals("AccountBO", notify.getOrigin());
        assertArrayEquals(new String[]{"name"}, notify.getParams());
        assertEquals(NotifyBuilder.LAYER_BUSINESS, notify.getLayerID());
        assertEquals("teller01", read.getUserID());
        assertEquals(7L, read.getTxID());
        assertEquals("account.page", read.getForwardKey());
    }

    @Test
    public void oneActionsMessageAndMerging() {
        // getOutput with an action name keeps only that action, but still carries the user and the
        // forward key.
        MessageBuilder find = new MessageBuilder(request().getOutput(FIND));
        assertArrayEquals(new String[]{FIND}, find.getActions());
        assertEquals("teller01", find.getUserID());
        assertEquals("account.page", find.getForwardKey());

        MessageBuilder merged = new MessageBuilder();
        merged.addNotifySuccess("account.close");
        // addMessage appends the parsed actions after the ones already present.
        assertTrue(merged.addMessage(request().getOutput()));
        assertArrayEquals(new String[]{"account.close", OPEN, FIND}, merged.getActions());
        // The merged OPEN keeps all its data, the same count the original has.
        assertEquals(5, merged.getNumberOfData(OPEN));
    }

    @Test
    public void levelChecks() {
        MessageBuilder msg = request();
        // An action with no notification at all counts as level 40 and is not successful.
        msg.addAction("account.empty");
        assertFalse(msg.isSuccess(OPEN));
        assertTrue(msg.isSuccess(FIND));
        // doesItemExist is true for FIND, whose highest level is 10, and false for OPEN, whose
        // highest is 20.
        assertTrue(msg.doesItemExist(FIND));
        assertFalse(msg.doesItemExist(OPEN));
        assertEquals(20, msg.getMaxNotificationLevel(OPEN));
        assertEquals(40, msg.getMaxNotificationLevel("account.empty"));
        // An action absent from the message gives -1, unlike the empty action's 40, and is not
        // successful.
        assertEquals(-1, msg.getMaxNotificationLevel("account.none"));
        assertFalse(msg.isSuccess("account.none"));
        // Filters by level: asking for 20 finds the warning, and asking for 10 finds nothing.
        assertEquals(1, msg.getNotify(OPEN, 20).size());
        assertEquals(0, msg.getNotify(OPEN, 10).size());
        // A failure notification added later makes FIND unsuccessful.
        msg.addNotifyFailed(FIND);
        assertFalse(msg.isSuccess(FIND));
    }

    @Test
    public void nullArgumentsAndMalformedXml() {
        MessageBuilder msg = request();
        assertNull(msg.getActionValue(null));
        assertNull(msg.getData(OPEN, null, String.class));
        assertNull(msg.getDataArray(null, "nominee", String.class));
        assertNull(msg.getOutput(null));
        assertNull(msg.getOutput("account.none"));
        assertNull(msg.getNotify("account.none"));
        assertFalse(msg.isSuccess(null));
        assertFalse(msg.addMessage(null));
        assertEquals(-1, msg.getNumberOfNotify(null));
        msg.addData(OPEN, "none", null);
        // A null value is not stored, so the count stays at 5.
        assertEquals(5, msg.getNumberOfData(OPEN));

        // Truncated XML leaves an empty message instead of throwing, and parse reports it by
        // returning false.
        assertEquals(0, new MessageBuilder("<IslamiBank><actionVector>").getNumberOfMessage());
        assertFalse(msg.parse("<IslamiBank><actionVector>"));
        // A null string also gives an empty message.
        assertEquals(0, new MessageBuilder((String) null).getNumberOfMessage());
    }
}
