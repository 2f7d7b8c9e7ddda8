package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Builds request frames: an int length, then the short request id, a byte count of args and each
 * arg written by type behind a one-letter tag (I int, S short, B byte, Z boolean, T string, A byte[],
 * L array of values).
 */
public final class MessageFactory {

	public static final int FORM_SUBMIT = 107;

	public static byte[] create(int id, Object[] args) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeShort(id);
			int count = args == null ? 0 : args.length;
			out.writeByte(count);
			for (int i = 0; i < count; i++)
				writeValue(out, args[i]);
			byte[] body = bytes.toByteArray();
			bytes = new ByteArrayOutputStream();
			out = new DataOutputStream(bytes);
			out.writeInt(body.length);
			out.write(body);
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	public static byte[] createFormSubmit(short formId, String[] values) {
		return create(FORM_SUBMIT, new Object[] {new Short(formId), values});
	}

	private static void writeValue(DataOutputStream out, Object value) throws IOException {
		if (value instanceof Integer) {
			out.writeByte('I');
			out.writeInt(((Integer) value).intValue());
		} else if (value instanceof Short) {
			out.writeByte('S');
			out.writeShort(((Short) value).shortValue());
		} else if (value instanceof Byte) {
			out.writeByte('B');
			out.writeByte(((Byte) value).byteValue());
		} else if (value instanceof Boolean) {
			out.writeByte('Z');
			out.writeBoolean(((Boolean) value).booleanValue());
		} else if (value instanceof String) {
			out.writeByte('T');
			out.writeUTF((String) value);
		} else if (value instanceof byte[]) {
			byte[] data = (byte[]) value;
			out.writeByte('A');
			out.writeInt(data.length);
			out.write(data);
		} else {
			Object[] list = (Object[]) value;
			out.writeByte('L');
			out.writeShort(list.length);
			for (int i = 0; i < list.length; i++)
				writeValue(out, list[i]);
		}
	}
}
