package sms;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends text messages through the Wireless Messaging API.
 */
public final class SmsSender {
    private static MessageConnection connection = null;

    public static void send(String address, String text) throws IOException {
        // Each send opens a new connection and overwrites the field, so close reaches only the
        // last one.
        connection = (MessageConnection) Connector.open("sms://" + address);
        TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
        message.setPayloadText(text);
        connection.send(message);
    }

    // closes the connection the last send opened
    public static void close() {
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        connection = null;
    }
}
