/*
 * Holds one local date-time, taken from the clock at construction and again by GetCurrentTime,
 * which can be set, moved by whole days, formatted, or measured against another time. The interval
 * results are negative when the argument is earlier than the held time, and partial units are
 * dropped.
 */
package myCommon;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

public class myTime {
	LocalDateTime m_time;

	public myTime() {
		m_time = LocalDateTime.now();
	}

	public void GetCurrentTime() {
		m_time = LocalDateTime.now();
	}

	public String GetDateSeqYMD() {
		return m_time.format(DateTimeFormatter.ofPattern("yyyyMMdd"));
	}

	// whole seconds from the held time to t
	public long GetIntervalSecond(LocalDateTime t) {
		return ChronoUnit.SECONDS.between(m_time, t);
	}

	// whole days from the held time to t
	public long GetIntervalDay(LocalDateTime t) {
		return ChronoUnit.DAYS.between(m_time, t);
	}

	public void SetTime(LocalDateTime t) {
		m_time = t;
	}

	public LocalDateTime GetTime() {
		return m_time;
	}

	public void AddDay(int n) {
		m_time = m_time.plusDays(n);
	}

	public String ToFmtString() {
		return m_time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}
}
