/*
 * Checks the portal's network side: how RecordHeader packs a request, how DataParser reads a
 * reply, and how NetClient recovers from a dropped connection. Other test classes call
 * startContentServer and freePort from here to run the content server on a port of their own.
 * start launches the hack MIDlet first, so the emulator is running and its output is being copied
 * before any test.
 */
package unnamed;

import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

import sms.Emulator;

public class NetClientTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start("unnamed.hack", null);
    }

    // starts the stand-in content server of stubs/ in this JVM
    public static void startContentServer(int port) throws Exception {
        // ContentServer's main loops on accept and never returns, so it runs on a daemon thread
        // that does not keep the JVM alive. It is looked up by name in the default package and
        // given the port and data file as strings.
        Thread server = new Thread(() -> {
            try {
                Class.forName("ContentServer").getMethod("main", String[].class)
                        .invoke(null, (Object) new String[] { "" + port, "stubs/content.txt" });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        server.setDaemon(true);
        server.start();
    }

    public static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    @Test
    public void recordHeaderPacksItsNumberInFiveBytes() {
        // The number is split into base-100 digits, most significant first: 123000599 gives 1, 23,
        // 00, 05, 99.
        byte[] number = ScreenManager.packDigits(123000599L);
        assertArrayEquals(new byte[] { 1, 23, 0, 5, 99 }, number);
        RecordHeader header = new RecordHeader("SMS".getBytes(), (byte) 1, new byte[] { 4, 5, 6 }, new byte[] { 7, 8 }, number);
        // toBytes lays out the prefix, the single byte, the two arrays and the number in that
        // order: 3 + 1 + 3 + 2 + 5 = 14 bytes, the request size the content server reads.
        assertArrayEquals(new byte[] { 'S', 'M', 'S', 1, 4, 5, 6, 7, 8, 1, 23, 0, 5, 99 }, header.toBytes());
        assertEquals(123000599, header.getNumber());
        assertEquals("SMS", header.getPrefix());
        // the default header has no prefix and four number bytes
        assertEquals(0, new RecordHeader().toBytes().length);
        assertEquals(0, new RecordHeader().getNumber());
        assertEquals("", new RecordHeader().getPrefix());
    }

    @Test
    public void dataParserReadsTheLabelKeysAndValues() {
        DataParser parser = new DataParser();
        parser.parse("1 3 Nội dung¦hôm nay¦Tin:8501¡0|Nhạc:8503¡1¡x|Tin:9");
        assertTrue(DataParser.enabled);
        assertEquals(3, DataParser.level);
        assertEquals("Nội dung hôm nay", parser.label);
        // a repeated key is listed twice and keeps its last values
        assertEquals(3, parser.keys.size());
        assertEquals("Nhạc", parser.keys.elementAt(1));
        assertEquals("[8503, 1, x]", parser.getValues("Nhạc").toString());
        assertEquals("[9]", parser.getValues("Tin").toString());
    }

    static class Receiver extends Screen {
        /**
         * volatile because the reply arrives on a thread other than the test thread, which polls
         * this field.
         */
        volatile DataParser data;

        public void acceptData(DataParser data) {
            this.data = data;
        }
    }

    @Test
    public void aDroppedRequestIsSentAgainAfterReconnecting() throws Exception {
        int port = freePort();
        // Bound before the client connects, so the client's first connection lands here rather
        // than on the content server.
        ServerSocket dropping = new ServerSocket(port);
        Receiver screen = new Receiver();
        NetClient client = new NetClient("socket://127.0.0.1:" + port, screen);
        client.connect(screen);
        // the first server takes the request and hangs up; the stand-in takes its place
        try (Socket first = dropping.accept()) {
            // Reads the 14-byte request; the try block then closes the socket, leaving the request
            // unanswered.
            first.getInputStream().read(new byte[14]);
        }
        dropping.close();
        // The content server now takes the same port; the client's resent request gets the reply.
        startContentServer(port);
        Emulator.waitFor("the reply", () -> screen.data != null);
        assertEquals("Nội dung hôm nay", screen.data.label);
        assertEquals(5, screen.data.keys.size());
        assertTrue(Emulator.printed().contains("NetClient: no answer from socket://127.0.0.1:" + port));
        client.close();
        // After close, no task is left queued for this client.
        assertTrue(NetClient.getTasks(client).isEmpty());
    }
}
