/*
 * Builds long IDs as the millisecond clock shifted left 16 bits plus a shared counter that cycles
 * from 0 to 32767.
 */
package ibbl.core.util;

public class IDGenerator {

	private static short counter = 0;

	protected short getCount() {
		synchronized (IDGenerator.class) {
			if (IDGenerator.counter < 0) {
				IDGenerator.counter = 0;
			}
			return (IDGenerator.counter++);
		}
	}

	public long generate() {
		return ((System.currentTimeMillis() << 16) + getCount());
	}

}
