/*
 * Stand-in for the portal's content server, which cannot be had here. It listens on the port it
 * is given and answers each 14-byte request (a RecordHeader) with writeUTF of the data file, a
 * reply in DataParser's format. Not part of the product.
 *
 * java stubs/ContentServer.java PORT DATA_FILE
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ContentServer {
    public static void main(String[] args) throws IOException {
        String data = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8).trim();
        try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]))) {
            System.out.println("content server on port " + args[0]);
            while (true) {
                Socket client = server.accept();
                new Thread(() -> answer(client, data)).start();
            }
        }
    }

    private static void answer(Socket client, String data) {
        try (Socket socket = client) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            byte[] request = new byte[14];
            while (true) {
                in.readFully(request);
                out.writeUTF(data);
                out.flush();
            }
        } catch (IOException e) {
            // the client went away
        }
    }
}
