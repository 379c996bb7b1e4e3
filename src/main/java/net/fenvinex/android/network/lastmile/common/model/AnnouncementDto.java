/*
 * Represents one announcement read from JSON: its id, title, message, sender, timestamp, a read
 * flag and a partnersOnly flag. Moshi fills the fields by their @Json keys, and each field also
 * has a setter. equals, hashCode and toString cover all seven fields in the same order.
 */
package net.fenvinex.android.network.lastmile.common.model;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.Date;

public class AnnouncementDto implements Serializable {

	@Json(name = "id")
	private Long id = null;

	@Json(name = "message")
	private String message = null;

	@Json(name = "partnersOnly")
	private Boolean partnersOnly = null;

	/**
	 * Boxed flag: null means the key was absent, and unboxing it throws NullPointerException.
	 */
	@Json(name = "read")
	private Boolean read = null;

	@Json(name = "sender")
	private UserDto sender = null;

	/**
	 * Moshi has no built-in adapter for java.util.Date, so parsing needs one registered on the
	 * Moshi instance. The getter returns the stored Date itself, so changing that object alters
	 * this one's equals and hashCode.
	 */
	@Json(name = "timestamp")
	private Date timestamp = null;

	@Json(name = "title")
	private String title = null;

	/**
	 * 공지사항 ID
	 *
	 * @return id
	 **/
	public Long getId() {
		return id;
	}

	/**
	 * 공지사항 내용
	 *
	 * @return message
	 **/
	public String getMessage() {
		return message;
	}

	/**
	 * Get partnersOnly
	 *
	 * @return partnersOnly
	 **/
	public Boolean getPartnersOnly() {
		return partnersOnly;
	}

	/**
	 * 읽기 여부
	 *
	 * @return read
	 **/
	public Boolean getRead() {
		return read;
	}

	/**
	 * Get sender
	 *
	 * @return sender
	 **/
	public UserDto getSender() {
		return sender;
	}

	/**
	 * 작성 시간
	 *
	 * @return timestamp
	 **/
	public Date getTimestamp() {
		return timestamp;
	}

	/**
	 * 공지사항 제목
	 *
	 * @return title
	 **/
	public String getTitle() {
		return title;
	}

	/**
	 * 공지사항 ID
	 *
	 * @param id
	 **/
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * 공지사항 내용
	 *
	 * @param message
	 **/
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Set partnersOnly
	 *
	 * @param partnersOnly
	 **/
	public void setPartnersOnly(Boolean partnersOnly) {
		this.partnersOnly = partnersOnly;
	}

	/**
	 * 읽기 여부
	 *
	 * @param read
	 **/
	public void setRead(Boolean read) {
		this.read = read;
	}

	/**
	 * Set sender
	 *
	 * @param sender
	 **/
	public void setSender(UserDto sender) {
		this.sender = sender;
	}

	/**
	 * 작성 시간
	 *
	 * @param timestamp
	 **/
	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * 공지사항 제목
	 *
	 * @param title
	 **/
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		AnnouncementDto that = (AnnouncementDto) o;

		if (id != null ? !id.equals(that.id) : that.id != null) return false;
		if (message != null ? !message.equals(that.message) : that.message != null) return false;
		if (partnersOnly != null ? !partnersOnly.equals(that.partnersOnly) : that.partnersOnly != null)
			return false;
		if (read != null ? !read.equals(that.read) : that.read != null) return false;
		if (sender != null ? !sender.equals(that.sender) : that.sender != null) return false;
		if (timestamp != null ? !timestamp.equals(that.timestamp) : that.timestamp != null)
			return false;
		return title != null ? title.equals(that.title) : that.title == null;

	}

	@Override
	public int hashCode() {
		// With id = 1L and every other field null, the fold gives 31^6 = 887503681, because
		// Long.hashCode(1) is 1 and each of the six later fields multiplies the value by 31.
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + (message != null ? message.hashCode() : 0);
		result = 31 * result + (partnersOnly != null ? partnersOnly.hashCode() : 0);
		result = 31 * result + (read != null ? read.hashCode() : 0);
		result = 31 * result + (sender != null ? sender.hashCode() : 0);
		result = 31 * result + (timestamp != null ? timestamp.hashCode() : 0);
		result = 31 * result + (title != null ? title.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		// message and title are wrapped in single quotes, so a null message prints as 'null',
		// which looks the same as the literal text "null".
		return "AnnouncementDto{" +
				"id=" + id +
				", message='" + message + '\'' +
				", partnersOnly=" + partnersOnly +
				", read=" + read +
				", sender=" + sender +
				", timestamp=" + timestamp +
				", title='" + title + '\'' +
				'}';
	}
}
