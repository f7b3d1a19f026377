/*
 * Serves only the balance action, from a fixed in-memory map keyed by account number; any other
 * action throws IllegalArgumentException. One NotifyBuilder per instance collects the messages and
 * is also exposed through getNotify.
 */
package ibbl.example;

import ibbl.core.IDataObject;
import ibbl.core.MessageBuilder;
import ibbl.core.NotifyBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * The example's data object, which dataObject-example.xml names: the balances of its accounts.
 */
public class AccountDataObject implements IDataObject {
    /**
     * Static, so all instances share it; only account 1001 is seeded.
     */
    private static final Map<String, Double> BALANCES = new HashMap<String, Double>();

    static {
        BALANCES.put("1001", 2500.75);
    }

    private final NotifyBuilder notify = new NotifyBuilder();

    public NotifyBuilder getNotify() {
        return notify;
    }

    public String execute(String action, String anXML) {
        if (!action.equals("example.account.balance")) {
            throw new IllegalArgumentException("Unknown action " + action);
        }
        MessageBuilder request = new MessageBuilder(anXML);
        MessageBuilder response = new MessageBuilder();
        // Account number "1001" finds 2500.75; any other number finds nothing and gets a NOT_FOUND
        // warning with no balance data.
        Double balance = BALANCES.get(request.getData(action, "accountNo", String.class));
        if (balance == null) {
            notify.addWarning("NOT_FOUND", "AccountDataObject");
        } else {
            response.addData(action, "balance", balance);
            notify.addInfo("FOUND", "AccountDataObject");
        }
        // The notify is attached whether or not the account was found.
        response.addNotify(action, notify.getNotify());
        return response.getOutput();
    }
}
