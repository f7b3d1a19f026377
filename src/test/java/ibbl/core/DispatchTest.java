/*
 * Drives StrutsDispatcher, BusinessDispatcher and SecurityDispatcher with requests built by the
 * request helper, and reads the answers through MessageBuilder. It checks per-action
 * notifications, returned data and the forward key. BusinessDispatcher's result is wrapped in a
 * new MessageBuilder before reading, while the other two return one directly. Unknown or failing
 * actions get a level 40 APP_FAILED notification on that action alone, and the other actions in
 * the same request are still answered.
 */
package ibbl.core;

import static org.junit.Assert.*;

import ibbl.core.util.CoreUtil;

import org.junit.Test;

/**
 * Dispatch through the business, data and security layers to the objects that the
 * mapping files in src/test/webapp/WEB-INF name.
 */
public class DispatchTest {
    private static final String OPEN = "example.account.open";
    private static final String BALANCE = "example.account.balance";

    /**
     * Builds one request from action names. The two known actions get the one data item their
     * mapped object reads, and addData alone creates the action, as the action list in the first
     * test shows. Any other name is added as a bare action.
     */
    private static MessageBuilder request(String... actions) {
        MessageBuilder request = new MessageBuilder();
        for (String action : actions) {
            if (action.equals(OPEN)) {
                request.addData(OPEN, "name", "Karim");
            } else if (action.equals(BALANCE)) {
                request.addData(BALANCE, "accountNo", "1001");
            } else {
                request.addAction(action);
            }
        }
        return request;
    }

    /**
     * Level 40 is the fatal level.
     */
    private static void assertAppFailed(MessageBuilder response, String action) {
        assertTrue(response.doesNotifyExist(action, "APP_FAILED", 40));
    }

    @Test
    public void businessLayerAnswersEachMappedAction() {
        MessageBuilder response = new StrutsDispatcher().execute(request(OPEN, BALANCE));

        // Actions come back in request order.
        assertArrayEquals(new String[]{OPEN, BALANCE}, response.getActions());
        assertTrue(response.doesNotifyExist(OPEN, "SUCCESS", 10));
        assertEquals("Account of Karim", response.getData(OPEN, "title", String.class));
        assertTrue(response.doesItemExist(BALANCE));
        assertEquals(2500.75, response.getData(BALANCE, "balance", Double.class));
        // Both actions succeeded, and the key is the one belonging to the last of them, BALANCE.
        assertEquals("account.balance", response.getForwardKey());
    }

    @Test
    public void businessLayerFailuresStayWithTheirActions() {
        MessageBuilder response = new StrutsDispatcher().execute(
                request("example.unknown", "example.account.missing", "example.account.close", OPEN));

        // All four actions come back even though two failed, so one failure does not stop the
        // rest.
        assertEquals(4, response.getNumberOfMessage());
        assertAppFailed(response, "example.unknown");
        assertAppFailed(response, "example.account.missing");
        assertTrue(response.isSuccess(OPEN));
        // The close action is answered with no notification at all, which is not the same as
        // failing.
        assertEquals(0, response.getNumberOfNotify("example.account.close"));
        assertEquals("account.opened", response.getForwardKey());
        // An empty request gives an empty response, not an error.
        assertEquals(0, new StrutsDispatcher().execute(new MessageBuilder()).getNumberOfMessage());
    }

    @Test
    public void dataLayerAnswersBothForms() {
        // execute accepts the request as a MessageBuilder here and as XML output below; these are
        // the two forms this test's name refers to.
        MessageBuilder found = new MessageBuilder(new BusinessDispatcher().execute(request(BALANCE)));
        assertTrue(found.doesItemExist(BALANCE));

        MessageBuilder request = new MessageBuilder();
        // An account number the mapped data object doesn't know gives a level 20 NOT_FOUND warning
        // and no balance.
        request.addData(BALANCE, "accountNo", "9999");
        MessageBuilder missing = new MessageBuilder(new BusinessDispatcher().execute(request.getOutput()));
        assertTrue(missing.doesNotifyExist(BALANCE, "NOT_FOUND", 20));
        assertNull(missing.getData(BALANCE, "balance", Double.class));
    }

    @Test
    public void dataLayerFailures() {
        MessageBuilder response = new MessageBuilder(
                new BusinessDispatcher().execute(request("example.account.fail", "example.unknown", BALANCE)));
        assertAppFailed(response, "example.account.fail");
        assertAppFailed(response, "example.unknown");
        // BALANCE is still answered after two failing actions ahead of it.
        assertTrue(response.doesItemExist(BALANCE));
        assertEquals(0, new MessageBuilder(new BusinessDispatcher().execute(new MessageBuilder())).getNumberOfMessage());
    }

    @Test
    public void securityLayerAnswersMappedActionsOnly() {
        MessageBuilder response = new SecurityDispatcher().execute(request(OPEN, BALANCE));
        assertTrue(response.doesNotifyExist(OPEN, "SUCCESS", 10));
        // BALANCE succeeds through the business layer but fails here, because the security layer
        // answers only the actions mapped for it.
        assertAppFailed(response, BALANCE);
        // With BALANCE failed, the key comes from OPEN, unlike the first test, where BALANCE set
        // it.
        assertEquals("account.opened", response.getForwardKey());
    }

    @Test
    public void useCaseAndAuditTrailOfEachAction() {
        // The CoreUtil lookups below are made only after a BusinessLayer has been constructed; the
        // instance itself is not kept.
        new BusinessLayer();
        assertEquals("UC-ACCOUNT", CoreUtil.getUseCaseID(OPEN));
        assertTrue(CoreUtil.writeAuditTrail(OPEN));
        assertFalse(CoreUtil.writeAuditTrail(BALANCE));
        // An unknown action gives an empty use case ID and no audit trail, rather than null or an
        // exception.
        assertEquals("", CoreUtil.getUseCaseID("example.unknown"));
        assertFalse(CoreUtil.writeAuditTrail("example.unknown"));
    }
}
