/*
 * Stand-in for the phone's SMS service (JSR-120 "sms://" connections). MicroEmulator's own sms
 * Connection returns null; this one, ahead of the microemu-jsr-120 jar on the run and test
 * classpath, prints each message it sends: its address on one line and its text on the next.
 * Not part of the product.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {
    private String address;

    public javax.microedition.io.Connection open(String name) throws IOException {
        Connection connection = new Connection();
        connection.address = name;
        return connection;
    }

    public Message newMessage(String type) {
        return newMessage(type, address);
    }

    public Message newMessage(String type, String address) {
        if (!TEXT_MESSAGE.equals(type)) {
            throw new IllegalArgumentException("only text messages are sent here: " + type);
        }
        Text message = new Text();
        message.setAddress(address);
        return message;
    }

    /**
     * Always 1 here; under JSR-120 this counts the segments a message needs, which grows with its
     * length.
     */
    public int numberOfSegments(Message message) {
        return 1;
    }

    public Message receive() throws IOException {
        throw new IOException("this stand-in only sends");
    }

    public void send(Message message) throws IOException {
        if (message == null || message.getAddress() == null) {
            throw new IllegalArgumentException("message without address");
        }
        System.out.println("SMS to: " + message.getAddress());
        System.out.println("SMS text: " + ((TextMessage) message).getPayloadText());
    }

    public void setMessageListener(MessageListener listener) throws IOException {
        throw new IOException("this stand-in only sends");
    }

    public void close() throws IOException {
    }

    private static class Text implements TextMessage {
        private String address;
        private String text;
        private Date timestamp = new Date();

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Date getTimestamp() {
            return timestamp;
        }

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}
