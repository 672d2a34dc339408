/*
 * Carries the last-write time of one file as a local date-time with no time zone.
 */
package myCommon;

import java.time.LocalDateTime;

public class myFileTimeData {
	public LocalDateTime lastWriteTime;
}
