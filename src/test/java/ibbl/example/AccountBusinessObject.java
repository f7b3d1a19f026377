/*
 * Answers two example actions: opening an account is handled here from the request's name, while a
 * balance request is passed whole to BusinessDispatcher. Each handled action sets its own forward
 * key on the response, and any other action returns null.
 */
package ibbl.example;

import ibbl.core.BusinessDispatcher;
import ibbl.core.MessageBuilder;
import ibbl.core.NotifyBuilder;

/**
 * The example's business object, which businessObject-example.xml names. Actions it doesn't
 * implement get null.
 */
public class AccountBusinessObject {

    public String execute(String action, String xml) {
        MessageBuilder request = new MessageBuilder(xml);
        MessageBuilder response;
        if (action.equals("example.account.open")) {
            NotifyBuilder notify = new NotifyBuilder();
            response = new MessageBuilder();
            // Without a name, the response carries a DATA_MISSING error naming the field and no
            // title.
            String name = (String) request.getData(action, "name", String.class);
            if (name == null) {
                notify.addError("DATA_MISSING", "AccountBusinessObject", new String[]{"name"});
            } else {
                // For example, the name "Karim Rahman" gives the title "Account of Karim Rahman".
                response.addData(action, "title", "Account of " + name);
                notify.addInfo("SUCCESS", "AccountBusinessObject");
            }
            // The notify is attached on both paths, so the response holds either the error or
            // SUCCESS.
            response.addNotify(action, notify.getNotify());
            response.setForwardKey("account.opened");
        } else if (action.equals("example.account.balance")) {
            // The dispatcher's output is wrapped again so a forward key can be set on it.
            response = new MessageBuilder(new BusinessDispatcher().execute(request));
            response.setForwardKey("account.balance");
        } else {
            return null;
        }
        return response.getOutput();
    }
}
