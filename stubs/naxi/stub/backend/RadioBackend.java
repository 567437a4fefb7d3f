/*
 * Stand-in for the radio's servers on the internet, which cannot be reached here: the station
 * streaming servers, the now-playing export API and the artwork storage. One small HTTP server on
 * this machine (loopback only) at the base URL of the system property "naxi.backend"
 * (default http://localhost:8765):
 *   GET /nowplaying/{stationId}.json       now-playing export: [{slug, title, lyrics, artist, file_name}],
 *                                          [0] = the song playing now by the wall clock, then the next ones
 *                                          (from playlists.json beside this file)
 *   GET /stream/{stationId}/{48|64|128}    endless live audio/wav (HTTP/1.0, no length), a generated tone
 *   GET /episodes/{podcastId}/{episodeId}.wav[?d=SECONDS]   finite WAV (default 60 s), Range requests
 *   GET /images/...{.svg|.png|.jpg}        placeholder artwork, colour derived from the name
 * Anything else gives 404.
 */
package naxi.stub.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class RadioBackend {

    // Set while a server runs in this JVM. Each Robolectric sandbox loads this class anew, so the
    // static fields alone would let a second sandbox try to bind the same port.
    private static final String RUNNING = "naxi.backend.running";
    /**
     * Unlike a live station stream, which keeps sending until the listener disconnects, each
     * stream here stops after ten minutes or 64 MiB, whichever comes first.
     */
    private static final Duration STREAM_MAX_TIME = Duration.ofMinutes(10);
    private static final long STREAM_MAX_BYTES = 64L << 20;

    private static final Pattern NOW_PLAYING = Pattern.compile("/nowplaying/([^/]+)\\.json");
    private static final Pattern STREAM = Pattern.compile("/stream/([^/]+)/(48|64|128)");
    private static final Pattern EPISODE = Pattern.compile("/episodes/([^/]+)/([^/]+)\\.wav");
    private static final Pattern IMAGE = Pattern.compile("/images/(.+)\\.(svg|png|jpe?g)");
    private static final Pattern SECONDS = Pattern.compile("(?:^|&)d=(\\d+)");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private static final Set<Socket> sClients = ConcurrentHashMap.newKeySet();
    private static ServerSocket sServer;
    private static String sBaseUrl;
    private static Map<String, List<Song>> sPlaylists;

    /** One entry of playlists.json. */
    private static final class Song {
        String artist;
        String title;
        long seconds;
    }

    private RadioBackend() {
    }

    /** Starts the server once (later calls do nothing) and returns its base URL. */
    public static synchronized String start() {
        String baseUrl = System.getProperty("naxi.backend", "http://localhost:8765").replaceAll("/+$", "");
        if (sServer != null || baseUrl.equals(System.getProperty(RUNNING))) {
            return baseUrl;
        }
        try {
            sPlaylists = loadPlaylists();
            URI uri = URI.create(baseUrl);
            InetAddress host = InetAddress.getByName(uri.getHost());
            if (!host.isLoopbackAddress()) {
                throw new IllegalArgumentException("naxi.backend must name this machine: " + baseUrl);
            }
            ServerSocket server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(host, uri.getPort() < 0 ? 80 : uri.getPort()));
            sServer = server;
            sBaseUrl = baseUrl;
            System.setProperty(RUNNING, baseUrl);
            daemon(() -> accept(server), "radio-backend");
            return baseUrl;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Stops the server this class started and drops its open connections. */
    public static synchronized void stop() {
        if (sServer == null) {
            return;
        }
        close(sServer);
        sClients.forEach(RadioBackend::close);
        sServer = null;
        if (sBaseUrl.equals(System.getProperty(RUNNING))) {
            System.clearProperty(RUNNING);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("Radio backend stand-in at " + start());
        Thread.currentThread().join();
    }

    private static void accept(ServerSocket server) {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                sClients.add(socket);
                daemon(() -> serve(socket), "radio-backend-client");
            } catch (IOException closedByStop) {
                // the loop ends once the socket is closed
            }
        }
    }

    private static void serve(Socket socket) {
        try (socket; OutputStream out = socket.getOutputStream()) {
            socket.setSoTimeout(10_000);
            String[] head = readHead(socket.getInputStream()).split("\r\n");
            String[] requestLine = head[0].split(" ");
            boolean headOnly = requestLine[0].equals("HEAD");
            String target = requestLine.length > 1 ? requestLine[1] : "";
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            String query = q < 0 ? "" : target.substring(q + 1);
            String range = null;
            for (String line : head) {
                if (line.toLowerCase(Locale.ROOT).startsWith("range:")) {
                    range = line.substring(6).trim();
                }
            }
            Matcher m;
            if (!headOnly && !requestLine[0].equals("GET")) {
                notFound(out);
            } else if ((m = NOW_PLAYING.matcher(path)).matches() && sPlaylists.containsKey(m.group(1))) {
                send(out, "application/json; charset=utf-8", nowPlaying(sPlaylists.get(m.group(1))), headOnly);
            } else if ((m = STREAM.matcher(path)).matches() && sPlaylists.containsKey(m.group(1))) {
                stream(out, m.group(1), Integer.parseInt(m.group(2)), headOnly);
            } else if ((m = EPISODE.matcher(path)).matches()) {
                Matcher d = SECONDS.matcher(query);
                episode(out, m.group(1) + "/" + m.group(2), d.find() ? Integer.parseInt(d.group(1)) : 60,
                        range, headOnly);
            } else if ((m = IMAGE.matcher(path)).matches()) {
                int rgb = colour(m.group(1));
                if (m.group(2).equals("svg")) {
                    send(out, "image/svg+xml", svg(rgb), headOnly);
                } else {
                    // A .jpg or .jpeg name also gets PNG bytes with an image/png type, always 256
                    // by 256 pixels, where a file store would return the stored JPEG at its own
                    // size.
                    send(out, "image/png", png(rgb, 256), headOnly);
                }
            } else {
                notFound(out);
            }
        } catch (IOException clientGone) {
            // nothing to answer to
        } finally {
            sClients.remove(socket);
        }
    }

    // --- now playing ------------------------------------------------------------------------

    /** The song playing now (position in the cycle = epoch seconds mod its length), then the next two. */
    private static byte[] nowPlaying(List<Song> playlist) {
        long total = playlist.stream().mapToLong(song -> song.seconds).sum();
        long position = Instant.now().getEpochSecond() % total;
        int now = 0;
        while (position >= playlist.get(now).seconds) {
            position -= playlist.get(now++).seconds;
        }
        List<Map<String, String>> songs = new ArrayList<>();
        for (int i = 0; i < Math.min(3, playlist.size()); i++) {
            Song song = playlist.get((now + i) % playlist.size());
            String slug = slug(song.artist + " " + song.title);
            Map<String, String> entry = new LinkedHashMap<>();
            entry.put("slug", slug);
            entry.put("title", song.title);
            entry.put("lyrics", "");
            entry.put("artist", song.artist);
            entry.put("file_name", slug + ".mp3");
            songs.add(entry);
        }
        return new Gson().toJson(songs).getBytes(StandardCharsets.UTF_8);
    }

    private static String slug(String text) {
        String plain = Normalizer.normalize(text.replaceAll("&[#a-zA-Z0-9]+;", ""), Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").replace('đ', 'd').replace('Đ', 'D');
        return plain.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    // --- audio ------------------------------------------------------------------------------

    /** A live station: no length, ICY headers (so players treat it as live), a tone per station and quality. */
    private static void stream(OutputStream out, String station, int kbps, boolean headOnly) throws IOException {
        // The body is uncompressed 16-bit mono PCM, at 16000 Hz (256 kbps) for the 128 path and
        // 8000 Hz (128 kbps) otherwise, so its data rate matches neither the requested quality nor
        // icy-br, unlike an encoded station stream of that bitrate.
        int rate = kbps == 128 ? 16000 : 8000;
        byte[] second = tone(rate, 200 + 20 * Math.floorMod(station.hashCode(), 16) + kbps);
        out.write(("HTTP/1.0 200 OK\r\nContent-Type: audio/wav\r\nicy-name: " + station + "\r\nicy-br: " + kbps
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        if (headOnly) {
            return;
        }
        out.write(wavHeader(rate, 0xFFFFFFFFL));
        Instant end = Instant.now().plus(STREAM_MAX_TIME);
        // Seconds are written as fast as the socket accepts them rather than paced to playback
        // time as a live source is, so a client can buffer far ahead of the live point.
        for (long sent = 0; sent < STREAM_MAX_BYTES && Instant.now().isBefore(end); sent += second.length) {
            out.write(second);   // throws once the client has gone
        }
    }

    /** A finite WAV of {@code seconds}; answers a Range request with 206 and that part. */
    private static void episode(OutputStream out, String name, int seconds, String range, boolean headOnly)
            throws IOException {
        int rate = 8000;
        long length = 44 + (long) seconds * rate * 2;
        long from = 0;
        long to = length - 1;
        String status = "200 OK";
        String contentRange = "";
        Matcher m = range == null ? null : RANGE.matcher(range);
        if (m != null && m.matches() && !(m.group(1) + m.group(2)).isEmpty()) {
            if (m.group(1).isEmpty()) {
                from = Math.max(0, length - Long.parseLong(m.group(2)));
            } else {
                from = Long.parseLong(m.group(1));
                to = m.group(2).isEmpty() ? to : Math.min(to, Long.parseLong(m.group(2)));
            }
            if (from > to) {
                out.write(("HTTP/1.1 416 Range Not Satisfiable\r\nContent-Range: bytes */" + length
                        + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                return;
            }
            status = "206 Partial Content";
            contentRange = "Content-Range: bytes " + from + "-" + to + "/" + length + "\r\n";
        }
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: audio/wav\r\nAccept-Ranges: bytes\r\n" + contentRange
                + "Content-Length: " + (to - from + 1) + "\r\nConnection: close\r\n\r\n")
                .getBytes(StandardCharsets.US_ASCII));
        if (headOnly) {
            return;
        }
        byte[] header = wavHeader(rate, length - 44);
        byte[] second = tone(rate, 300 + 20 * Math.floorMod(name.hashCode(), 16));
        for (long p = from; p <= to; ) {
            int n;
            if (p < 44) {
                n = (int) Math.min(44 - p, to - p + 1);
                out.write(header, (int) p, n);
            } else {
                int offset = (int) ((p - 44) % second.length);
                n = (int) Math.min(second.length - offset, to - p + 1);
                out.write(second, offset, n);
            }
            p += n;
        }
    }

    /** One second of a sine tone, 16-bit mono PCM; a whole number of cycles, so it loops cleanly. */
    private static byte[] tone(int rate, int hz) {
        ByteBuffer pcm = ByteBuffer.allocate(rate * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < rate; i++) {
            pcm.putShort((short) (6000 * Math.sin(2 * Math.PI * hz * i / rate)));
        }
        return pcm.array();
    }

    private static byte[] wavHeader(int rate, long dataSize) {
        return ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt((int) Math.min(dataSize + 36, 0xFFFFFFFFL))
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt((int) dataSize)
                .array();
    }

    // --- artwork ----------------------------------------------------------------------------

    /** A mid-bright colour from the name, so placeholders tell apart. */
    private static int colour(String name) {
        CRC32 crc = new CRC32();
        crc.update(name.getBytes(StandardCharsets.UTF_8));
        int h = (int) crc.getValue();
        int rgb = 0;
        for (int shift = 16; shift >= 0; shift -= 8) {
            rgb = rgb << 8 | (48 + ((h >>> shift) & 0xFF) * 160 / 255);
        }
        return rgb;
    }

    private static byte[] svg(int rgb) {
        return String.format("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"100\" height=\"100\""
                + " viewBox=\"0 0 100 100\"><rect width=\"100\" height=\"100\" rx=\"16\" fill=\"#%06x\"/></svg>\n",
                rgb).getBytes(StandardCharsets.US_ASCII);
    }

    /** A solid square PNG (8-bit RGB), written by hand so no desktop classes are needed. */
    private static byte[] png(int rgb, int size) throws IOException {
        byte[] rows = new byte[size * (1 + size * 3)];
        for (int i = 0; i < rows.length; i++) {
            int column = i % (1 + size * 3);   // each row starts with filter byte 0
            rows[i] = column == 0 ? 0 : (byte) (rgb >> (16 - 8 * ((column - 1) % 3)));
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream zlib = new DeflaterOutputStream(pixels)) {
            zlib.write(rows);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        DataOutputStream out = new DataOutputStream(png);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    // --- HTTP and helpers -------------------------------------------------------------------

    private static String readHead(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        while (head.length() < 16384 && !head.toString().endsWith("\r\n\r\n")) {
            int c = in.read();
            if (c < 0) {
                throw new IOException("connection closed before the request ended");
            }
            head.append((char) c);
        }
        return head.toString();
    }

    private static void send(OutputStream out, String type, byte[] body, boolean headOnly) throws IOException {
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        if (!headOnly) {
            out.write(body);
        }
    }

    private static void notFound(OutputStream out) throws IOException {
        out.write(("HTTP/1.1 404 Not Found\r\nContent-Type: text/plain\r\nContent-Length: 10\r\n"
                + "Connection: close\r\n\r\nNot found\n").getBytes(StandardCharsets.US_ASCII));
    }

    private static void daemon(Runnable task, String name) {
        Thread thread = new Thread(task, name);
        thread.setDaemon(true);
        thread.start();
    }

    private static void close(java.io.Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** Station id -> playlist, from playlists.json beside this class. */
    private static Map<String, List<Song>> loadPlaylists() throws IOException {
        try (InputStream in = RadioBackend.class.getResourceAsStream("playlists.json")) {
            if (in == null) {
                throw new IOException("playlists.json is not on the class path next to RadioBackend");
            }
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<LinkedHashMap<String, List<Song>>>() { }.getType());
        }
    }
}
