package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** The tile table: the type of each cell id, one byte each in the resource /tiles.bin (1 = solid). */
public class TileTypes {
	public static int[] values = load();

	private static int[] load() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			InputStream in = TileTypes.class.getResourceAsStream("/tiles.bin");
			int b;
			while ((b = in.read()) != -1) {
				bytes.write(b);
			}
			in.close();
		} catch (IOException e) {
		}
		byte[] data = bytes.toByteArray();
		int[] types = new int[data.length];
		for (int i = 0; i < data.length; i++) {
			types[i] = data[i];
		}
		return types;
	}
}
