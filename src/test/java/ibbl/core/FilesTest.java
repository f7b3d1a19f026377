/*
 * Exercises FileUtil.writeToFile and the IBSFileUploader read and write helpers on files in a
 * JUnit temporary folder, which is removed after each test. The byte tests write an array and read
 * it back as a primitive array, a Vector of Byte and a boxed array, then write those forms out
 * again. The image tests convert a small generated PNG taken from file URLs and post it to a local
 * HTTP server. Null, empty and missing input yields false or null in each case shown, not an
 * exception.
 */
package ibbl.core;

import static org.junit.Assert.*;

import ibbl.core.util.IBSFileUploader;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * FileUtil and IBSFileUploader.
 */
public class FilesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final IBSFileUploader uploader = new IBSFileUploader();

    /**
     * Draws a 4 by 3 RGB image with one green pixel at (1,1), so later checks can verify that size
     * and colour survive conversion.
     */
    private URL png() throws Exception {
        BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        image.setRGB(1, 1, 0x00ff00);
        File file = folder.newFile("small.png");
        ImageIO.write(image, "png", file);
        return file.toURI().toURL();
    }

    @Test
    public void writeToFileReplacesTheOlderFile() throws Exception {
        File file = folder.newFile("transfer.out");
        // Writing a shorter text over a longer file leaves only the new bytes, so writeToFile
        // replaces the content rather than overwriting it in place.
        new FileUtil().writeToFile(file.getPath(), "an older and longer text".getBytes());
        new FileUtil().writeToFile(file.getPath(), "new".getBytes());
        assertEquals("new", new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void bytesRoundTrip() throws Exception {
        // Includes a negative byte and a zero, to show that signed values and zeros are kept.
        byte[] data = {1, -56, 3, 0, 127};
        String path = new File(folder.getRoot(), "bytes.bin").getPath();
        assertTrue(uploader.writeImage(path, data));

        assertArrayEquals(data, uploader.readImage(path));
        Vector<Byte> list = uploader.getByteList(path);
        assertEquals(Byte.valueOf((byte) -56), list.get(1));
        Byte[] boxed = IBSFileUploader.getByteArray(path);
        assertEquals(data.length, boxed.length);
        // The InputStream overload gives the same length as the path overload.
        assertEquals(data.length, IBSFileUploader.getByteArray(new FileInputStream(path)).length);

        String copy = path + ".copy";
        assertTrue(uploader.writeImage(copy, list));
        assertTrue(uploader.writeImage(copy + "2", boxed));
        assertArrayEquals(data, Files.readAllBytes(new File(copy).toPath()));
        assertArrayEquals(data, Files.readAllBytes(new File(copy + "2").toPath()));

        // 8192 bytes still read back, but 8193 give null, so readImage refuses files above 8192
        // bytes.
        assertTrue(uploader.writeImage(path, new byte[8192]));
        assertEquals(8192, uploader.readImage(path).length);
        assertTrue(uploader.writeImage(path, new byte[8193]));
        assertNull(uploader.readImage(path));
    }

    @Test
    public void emptyAndNullInput() throws Exception {
        String path = new File(folder.getRoot(), "none.bin").getPath();
        assertFalse(uploader.writeImage(path, (byte[]) null));
        assertFalse(uploader.writeImage(path, new Vector<Byte>()));
        assertFalse(uploader.writeImage(path, new Byte[0]));
        // None of the three empty writes creates the file.
        assertFalse(new File(path).exists());
        assertNull(uploader.readImage(""));
        assertNull(uploader.readImage(path));
        assertNull(uploader.getByteList(""));
        assertNull(IBSFileUploader.getByteArray((String) null));
        // An empty stream gives an empty array, while a null path gives null.
        assertEquals(0, IBSFileUploader.getByteArray(new ByteArrayInputStream(new byte[0])).length);
        // The extension is the text from the last dot onward, dot included; a name with no dot
        // gives null.
        assertEquals(".jpg", IBSFileUploader.getFileExtension("/images/photo.small.jpg"));
        assertNull(IBSFileUploader.getFileExtension("/images/photo"));
        assertNull(IBSFileUploader.getFileExtension(null));
    }

    @Test
    public void imagesAreCopiedFromAnUrl() throws Exception {
        URL png = png();
        File jpg = new File(folder.getRoot(), "a.jpg");
        // The PNG is re-encoded as JPEG, and only the dimensions are checked because JPEG is
        // lossy.
        assertTrue(uploader.writeImage(png, jpg.getPath()));
        assertEquals(4, ImageIO.read(jpg).getWidth());

        File byUri = new File(folder.getRoot(), "b.jpg");
        assertTrue(uploader.writeImage(png, byUri.toURI()));
        assertEquals(3, ImageIO.read(byUri).getHeight());

        File asPng = new File(folder.getRoot(), "c.png");
        // With an explicit png format the pixel colour survives exactly; the mask drops the alpha
        // byte that getRGB returns.
        assertTrue(uploader.writeImage(png, "png", asPng.getPath()));
        assertEquals(0x00ff00, ImageIO.read(asPng).getRGB(1, 1) & 0xffffff);

        File text = folder.newFile("text.txt");
        Files.write(text.toPath(), "no image".getBytes());
        // A file that ImageIO cannot decode makes writeImage return false.
        assertFalse(uploader.writeImage(text.toURI().toURL(), jpg.getPath()));
    }

    @Test
    public void imageIsPostedToAnUrl() throws Exception {
        // A one-element array lets the handler lambda store the body in an effectively final
        // variable.
        final byte[][] received = new byte[1][];
        // Port 0 lets the system pick a free port, which is read back from getAddress to build the
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            received[0] = exchange.getRequestBody().readAllBytes();
            // A response length of -1 means the reply has no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            URL target = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/upload");
            assertTrue(uploader.writeImage(png(), target));
        } finally {
            server.stop(0);
        }
        // The posted bytes decode as the original image, 4 pixels wide.
        assertEquals(4, ImageIO.read(new ByteArrayInputStream(received[0])).getWidth());
    }
}
