/*
 * Stand-in for the invoice cloud's sign-in service, for runs on this machine only. It serves
 * HTTPS on the loopback address, port 443, with a self-signed certificate for the invoice cloud's
 * host name, and hands out a fresh user key for the client id and secret it was started with.
 * Clients reach it through the JVM settings -Djdk.net.hosts.file (the host name mapped to the
 * loopback address) and -Djavax.net.ssl.trustStore (the trust store made beside the key store).
 */
package stub.invoicecloud;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class InvoiceCloudServer {

    private static final String STORE_PASSWORD = "changeit";
    private static final String TRUST_STORE = "truststore.p12";
    private static final String KEY_STORE = "keystore.p12";
    private static final String USERKEY_PATH = "/m4/fpzs/getUserKey";

    /**
     * Starts the server; key material for the host is made in keyDir first when it is not there.
     * Usage: java stub.invoicecloud.InvoiceCloudServer keyDir host clientId clientSecret
     */
    public static void main(String[] args) throws Exception {
        start(new File(args[0]), args[1], args[2], args[3]);
    }

    public static HttpsServer start(File keyDir, String host, String clientId, String clientSecret) throws Exception {
        File keyStore = new File(keyDir, KEY_STORE);
        if (!keyStore.exists()) {
            makeKeys(keyDir, host);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, STORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext(USERKEY_PATH, exchange -> answer(exchange, clientId, clientSecret));
        server.createContext("/test" + USERKEY_PATH, exchange -> answer(exchange, clientId, clientSecret));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, String clientId, String clientSecret) throws IOException {
        JSONObject request = JSONObject.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject response = new JSONObject();
        if (clientId.equals(request.getString("client_id")) && clientSecret.equals(request.getString("client_secret"))) {
            JSONObject data = new JSONObject();
            data.put("userKey", UUID.randomUUID().toString());
            response.put("errcode", "0000");
            response.put("data", data);
        } else {
            response.put("errcode", "1001");
            response.put("description", "client_id or client_secret is wrong");
        }
        byte[] body = response.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Makes a self-signed key pair for the host with the JDK's keytool, and a trust store that
     * holds its certificate.
     */
    private static void makeKeys(File keyDir, String host) throws Exception {
        keyDir.mkdirs();
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        String keyStore = new File(keyDir, KEY_STORE).getPath();
        String certificate = new File(keyDir, "invoicecloud.cer").getPath();
        keytool(keytool, "-genkeypair", "-alias", "invoicecloud", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=" + host, "-ext", "SAN=dns:" + host,
                "-storetype", "PKCS12", "-keystore", keyStore, "-storepass", STORE_PASSWORD);
        keytool(keytool, "-exportcert", "-alias", "invoicecloud", "-keystore", keyStore,
                "-storepass", STORE_PASSWORD, "-file", certificate);
        keytool(keytool, "-importcert", "-noprompt", "-alias", "invoicecloud", "-file", certificate,
                "-storetype", "PKCS12", "-keystore", new File(keyDir, TRUST_STORE).getPath(), "-storepass", STORE_PASSWORD);
    }

    private static void keytool(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + Arrays.toString(command) + "\n" + output);
        }
    }
}
