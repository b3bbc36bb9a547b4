package cn.com.midelia.wyt.web.actions.android.card;

import cn.com.midelia.wyt.web.actions.pc.card.StandardDetailCardAction;

/**
 * The detail card for the mobile clients: the PC detail card as it is.
 */
public class AndroidStandardDetailCardAction extends StandardDetailCardAction {

	private static final long serialVersionUID = 1L;
}
