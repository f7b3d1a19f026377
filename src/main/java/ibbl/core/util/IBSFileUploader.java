package ibbl.core.util;

import ibbl.core.AppLogger;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Vector;

import javax.imageio.ImageIO;

@SuppressWarnings("unchecked")
public class IBSFileUploader {

	/**
	 * Returns false for a null array or on any I/O failure, which is printed rather than thrown.
	 * Otherwise the whole array replaces the file's contents.
	 */
	public boolean writeImage(final String imagePath, byte[] byteArray) {
		boolean result = false;
		if (byteArray == null) {
			return result;
		}

		try {
			File file = new File(imagePath);
			// The result of delete is not checked. A path that does not exist yet is fine here.
			file.delete();
			FileOutputStream fo = new FileOutputStream(imagePath);
			try {
				fo.write(byteArray);
				fo.flush();
			} finally {
				fo.close();
			}
			result = true;
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return result;
	}

	/**
	 * Reads a file of at most 8192 bytes into an array of its exact length.
	 *
	 * @param path
	 * @return
	 */
	public byte[] readImage(final String path) {
		if ((path == null) || path.equals("")) {
			return null;
		}
		// A larger, missing or unreadable file gives null.
		byte[] bArray = new byte[8192];
		final File f = new File(path);
		int count = 0;
		try (FileInputStream inStream = new FileInputStream(f)) {
			int bytesRead = 0;
			while ((bytesRead = inStream.read()) != -1) {
				// The check runs before a byte is stored, so a file of exactly 8192 bytes fits.
				if (count == bArray.length) {
					AppLogger.error("IBSFileUploader.readImage(): File size is too large");
					return null;
				}
				bArray[count] = (byte) bytesRead;
				count++;
			}

			AppLogger.error("The size of array = " + count);
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (final IOException e) {
			e.printStackTrace();
			return null;
		}

		return Arrays.copyOf(bArray, count);
	}

	/**
	 * Returns the image saved in a byte object vector.
	 *
	 * @param imagePath
	 * @return
	 */
	public Vector<Byte> getByteList(final String imagePath) throws IOException {
		// A null or empty path returns null. A missing file throws FileNotFoundException.
		if ((imagePath == null) || imagePath.equals("")) {
			return null;
		}
		final File f = new File(imagePath);
		FileInputStream inStream = new FileInputStream(f);
		// The static overload closes the stream once it reaches the end.
		return IBSFileUploader.getByteList(inStream);
	}

	/**
	 * Reads the whole stream into a vector of byte objects and closes it.
	 *
	 * @param inputStream
	 * @return
	 * @exception IOException
	 */
	public static Vector<Byte> getByteList(final InputStream inputStream) throws IOException {
		final Vector<Byte> v = new Vector();
		int bytesRead = 0;
		/** convert the byte to integer * */
		while ((bytesRead = inputStream.read()) != -1) {
			// read() gives 0 to 255, and the cast turns it back into a signed byte, so 200 becomes
			// -56.
			final Byte b = new Byte((byte) bytesRead);
			v.addElement(b);
		}
		inputStream.close();
		AppLogger.error("The size of byte array vector = " + v.size());
		return v;
	}

	/**
	 * A null stream returns null. An empty stream returns a zero-length array.
	 */
	public static Byte[] getByteArray(final InputStream inputStream) throws IOException {
		if (inputStream == null) {
			return null;
		}
		Byte[] byteArray = null;
		final Vector<Byte> v = new Vector();
		int bytesRead = 0;
		/** convert the byte to integer * */
		while ((bytesRead = inputStream.read()) != -1) {
			final Byte b = new Byte((byte) bytesRead);
			v.addElement(b);
		}
		inputStream.close();
		final int size = v.size();
		byteArray = new Byte[size];
		v.toArray(byteArray);
		return byteArray;
	}

	/**
	 * Reads the whole file into an array of byte objects.
	 *
	 * @param imagePath
	 * @return
	 * @exception IOException
	 */
	public static Byte[] getByteArray(final String imagePath) throws IOException {
		if ((imagePath == null) || imagePath.equals("")) {
			AppLogger.error("IBSFileUploader.getByteArray(): The image path is not found.");
			return null;
		}
		Byte[] byteArray = null;
		final Vector v = new Vector();
		InputStream inputStream = new FileInputStream(imagePath);

		int bytesRead = 0;
		/** convert the byte to integer * */
		while ((bytesRead = inputStream.read()) != -1) {
			final Byte b = new Byte((byte) bytesRead);
			v.addElement(b);
		}
		inputStream.close();

		byteArray = new Byte[v.size()];
		v.toArray(byteArray);
		return byteArray;
	}

	public boolean writeImage(final String imagePath, final Vector<Byte> byteObjList) throws IOException {
		boolean result = false;
		// An empty list returns false before the file is opened, so no file is created or
		// truncated.
		if ((byteObjList == null) || (byteObjList.size() == 0)) {
			return result;
		}
		FileOutputStream fo = new FileOutputStream(imagePath);
		try {
			final int size = byteObjList.size();
			for (int i = 0; i < size; i++) {
				final Byte b = byteObjList.elementAt(i);
				// A null element throws NullPointerException, leaving a partly written file.
				fo.write(b.byteValue());
			}
			fo.flush();
		} finally {
			fo.close();
		}
		result = true;
		return result;
	}

	/**
	 * @param imagePath
	 * @param byteArray
	 * @return
	 * @exception IOException
	 */
	public boolean writeImage(final String imagePath, final Byte[] byteArray) throws IOException {
		boolean result = false;
		if ((byteArray == null) || (byteArray.length == 0)) {
			return result;
		}
		FileOutputStream fo = new FileOutputStream(imagePath);
		try {
			final int size = byteArray.length;
			for (int i = 0; i < size; i++) {
				final Byte b = byteArray[i];
				fo.write(b.byteValue());
			}
			fo.flush();
		} finally {
			fo.close();
		}
		result = true;
		return result;
	}

	/**
	 * Downlaods the image and write it in the local drive.
	 *
	 * @param url
	 * @param writeFilePathWithName
	 * @return
	 * @throws IOException
	 */
	public boolean writeImage(final URL url, final String writeFilePathWithName) throws IOException {
		boolean result = false;
		// ImageIO.read returns null when no registered reader recognises the data, and the method
		// then returns false.
		final BufferedImage buffImage = ImageIO.read(url);
		if (buffImage == null) {
			return result;
		}

		final File output = new File(writeFilePathWithName);

		// ImageIO.write returns false when no JPEG writer accepts the image, for example one with
		// an alpha channel.
		result = ImageIO.write(buffImage, "jpg", output);

		return result;
	}

	/**
	 * Downlaods the image and write it in the local drive.
	 *
	 * @param readURL
	 * @param writeURI
	 * @return
	 * @throws IOException
	 */
	public boolean writeImage(final URL readURL, final URI writeURI) throws IOException {
		boolean result = false;
		final BufferedImage buffImage = ImageIO.read(readURL);
		if (buffImage == null) {
			return result;
		}

		// The File(URI) constructor accepts only absolute file: URIs and throws
		// IllegalArgumentException for any other.
		final File output = new File(writeURI);

		result = ImageIO.write(buffImage, "jpg", output);

		return result;
	}

	/**
	 * Downloads the image and writes it to the output of the given URL.
	 *
	 * @param readURL
	 * @param writeURL
	 * @return
	 * @throws IOException
	 */
	public boolean writeImage(final URL readURL, final URL writeURL) throws IOException {
		boolean result = false;
		final BufferedImage buffImage = ImageIO.read(readURL);
		if (buffImage == null) {
			return result;
		}

		final URLConnection connection = writeURL.openConnection();
		// This must be set before getOutputStream, or the connection refuses to give an output
		// stream.
		connection.setDoOutput(true);
		final OutputStream is = connection.getOutputStream();

		try {
			result = ImageIO.write(buffImage, "jpg", is);
			is.flush();
		} finally {
			is.close();
		}
		// The request goes out only when its response is read.
		connection.getInputStream().close();

		return result;
	}

	/**
	 * Downlaods the image and write it in the local drive.
	 *
	 * @param url
	 * @param fileExtension
	 * @param writeFilePathWithName
	 * @return
	 * @throws IOException
	 */
	public boolean writeImage(final URL url, final String fileExtension, final String writeFilePathWithName) throws IOException {
		boolean result = false;
		final BufferedImage buffImage = ImageIO.read(url);
		if (buffImage == null) {
			return result;
		}

		final File output = new File(writeFilePathWithName);

		result = ImageIO.write(buffImage, fileExtension, output);

		return result;
	}

	/**
	 * Gets extension of the file. The path may contain full path with file
	 * name. The extension of the file is returned including dot such as .jpg,
	 * .gif etc.
	 *
	 * @param filePath
	 * @return
	 */
	public static String getFileExtension(final String filePath) {
		String fileExtension = null;
		if (filePath == null) {
			return fileExtension;
		}
		int index = 0;
		// With no dot in the file name, index is -1. The substring call then throws, and null is
		// returned. "a/b.jpg" gives ".jpg", and "a.d/b" gives null.
		index = filePath.lastIndexOf('.');
		if (index < Math.max(filePath.lastIndexOf('/'), filePath.lastIndexOf('\\'))) {
			index = -1;
		}

		try {
			fileExtension = filePath.substring(index, filePath.length());
		} catch (final StringIndexOutOfBoundsException siobe) {
			siobe.printStackTrace();
		}
		return fileExtension;
	}

}
