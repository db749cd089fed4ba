/*
 * Stand-in for the app's outside HTTPS services that can't be had: the feedback server
 * (feedback.example, FeedbackHandler) and the image service (rpg-images.example,
 * ImageSearchHandler), both served from one data folder on this machine.
 * <p>
 * The app's addresses stay as they are: the JVM running the app reaches this through the
 * settings the JDK honours, https.proxyHost=127.0.0.1 and https.proxyPort=PORT (the port given
 * here), and trusts its certificate through javax.net.ssl.trustStore. The proxy end answers
 * CONNECT for the two hosts and tunnels to an HTTPS server on another loopback port, whose
 * certificate (keystore target/standin.p12, password "standin", made by the build; another with
 * -Dstandin.keystore) names both hosts.
 * <p>
 * Start: java -cp target/classes standin.StandInServer PORT DATA_FOLDER
 */
package standin;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    static final String[] HOSTS = {"feedback.example", "rpg-images.example"};

    private final HttpsServer https;
    private final ServerSocket proxy;

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Stand-in services on 127.0.0.1:" + args[0] + ", data in " + args[1]);
    }

    public static StandInServer start(int port, File dataFolder) throws Exception {
        return new StandInServer(port, dataFolder);
    }

    private StandInServer(int port, File dataFolder) throws Exception {
        char[] pass = "standin".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin.p12"))) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        dataFolder.mkdirs();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/feedbackapp.php", new FeedbackHandler(new File(dataFolder, "feedback.txt")));
        ImageSearchHandler images = new ImageSearchHandler(dataFolder);
        https.createContext("/forum/php/imagescraper/", images);
        https.createContext(ImageSearchHandler.IMAGE_PATH, images);
        https.start();

        proxy = new ServerSocket(port, 50, loopback);
        Thread accept = new Thread(this::acceptTunnels, "standin-proxy");
        accept.setDaemon(true);
        accept.start();
    }

    public void stop() throws IOException {
        proxy.close();
        https.stop(0);
    }

    private void acceptTunnels() {
        while (!proxy.isClosed()) {
            try {
                final Socket client = proxy.accept();
                Thread t = new Thread(() -> tunnel(client), "standin-tunnel");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /** Reads "CONNECT host:443 HTTP/1.1" and its headers, then joins the client to the HTTPS server. */
    private void tunnel(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            OutputStream out = c.getOutputStream();
            StringBuilder head = new StringBuilder();
            int b;
            while (head.indexOf("\r\n\r\n") < 0 && (b = in.read()) != -1) {
                head.append((char) b);
            }
            String[] request = head.toString().split("[ :]", 3);
            if (request.length < 3 || !request[0].equals("CONNECT") || !Arrays.asList(HOSTS).contains(request[1])) {
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes("ISO-8859-1"));
                return;
            }
            try (Socket server = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
                out.flush();
                Thread up = new Thread(() -> copy(in, server), "standin-tunnel-up");
                up.setDaemon(true);
                up.start();
                copy(server.getInputStream(), c);
            }
        } catch (IOException e) {
            // the client or the server closed the tunnel
        }
    }

    private static void copy(InputStream from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = from.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // the other side closed
        }
    }
}
