package cn.com.midelia.core.server.udp;

/**
 * The UDP name of the unconfirmed safety send (same fields as the HTTP one).
 */
public class SafetyItem extends cn.com.midelia.core.server.http.SafetyItem {
}
