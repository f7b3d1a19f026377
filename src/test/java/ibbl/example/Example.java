package ibbl.example;

import ibbl.core.MessageBuilder;
import ibbl.core.StrutsDispatcher;

/**
 * Sends a request with two actions through the business layer, as the web application does, and
 * prints the response. The business object answers the first action itself and passes the second
 * to the data layer.
 */
public class Example {

    public static void main(String[] args) {
        MessageBuilder request = new MessageBuilder();
        request.setUserID("teller01");
        request.addData("example.account.open", "name", "Karim Rahman");
        request.addData("example.account.balance", "accountNo", "1001");

        MessageBuilder response = new StrutsDispatcher().execute(request);
        System.out.println(response.getOutput());
    }
}
