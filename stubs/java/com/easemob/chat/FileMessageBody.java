// Stand-in for the chat SDK (com.easemob): body that carries a file (image, voice). Sending it
// "uploads" the file: the stand-in has no file server, so the remote url is the local file's url.
package com.easemob.chat;

import java.io.File;
import java.util.UUID;

public abstract class FileMessageBody extends MessageBody {
	private final String localUrl;
	private final String fileName;
	private String remoteUrl;
	private String secret;

	FileMessageBody(File file) {
		this.localUrl = file.getAbsolutePath();
		this.fileName = file.getName();
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public String getFileName() {
		return fileName;
	}

	/** Set once the message has been sent. */
	public String getRemoteUrl() {
		return remoteUrl;
	}

	/** Set once the message has been sent. */
	public String getSecret() {
		return secret;
	}

	/** Returns false when the local file is gone. */
	boolean upload() {
		File file = new File(localUrl);
		if (!file.isFile()) {
			return false;
		}
		remoteUrl = "file://" + file.getAbsolutePath();
		secret = UUID.randomUUID().toString();
		return true;
	}
}
