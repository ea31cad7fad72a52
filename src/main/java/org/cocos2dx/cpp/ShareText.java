package org.cocos2dx.cpp;

/**
 * A push request: its title, its message and its value, the delay in seconds.
 */
public class ShareText {
	/**
	 * Defaults are an empty title and message and a zero delay.
	 */
	private String title = "";
	private String message = "";
	private long value = 0;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public long getValue() {
		return value;
	}

	public void setValue(long value) {
		this.value = value;
	}
}
