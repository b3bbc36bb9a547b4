package cn.com.midelia.core.server;

/**
 * An IM server (TCP, HTTP or UDP) that is started and stopped through setActive.
 */
public interface IServer {
	void setActive(boolean active);
}
