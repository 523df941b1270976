// Stand-in for the FPC Bench server, which can't be had: /netmeter gives 200 KB to time, /upload
// keeps each upload as one line in fpc-uploads.txt in the system temp dir and answers "OK N".
// Loopback only. Run: java stubs/FpcServer.java [port], default 18080.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

public class FpcServer {
    static final Path UPLOADS = Paths.get(System.getProperty("java.io.tmpdir"), "fpc-uploads.txt");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        byte[] corpo = new byte[200 * 1024];
        server.createContext("/netmeter", x -> rispondi(x, corpo));
        server.createContext("/upload", FpcServer::upload);
        server.start();
        System.out.println("FPC server on http://localhost:" + port);
    }

    static synchronized void upload(HttpExchange x) throws IOException {
        String dati = "POST".equals(x.getRequestMethod())
                ? new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : x.getRequestURI().getRawQuery();
        List<String> campi = new ArrayList<>();
        for (String campo : (dati == null ? "" : dati).split("&"))
            campi.add(URLDecoder.decode(campo, StandardCharsets.UTF_8));
        Files.write(UPLOADS, (String.join("\t", campi) + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        rispondi(x, ("OK " + Files.readAllLines(UPLOADS).size()).getBytes(StandardCharsets.UTF_8));
    }

    static void rispondi(HttpExchange x, byte[] corpo) throws IOException {
        x.sendResponseHeaders(200, corpo.length);
        x.getResponseBody().write(corpo);
        x.close();
    }
}
