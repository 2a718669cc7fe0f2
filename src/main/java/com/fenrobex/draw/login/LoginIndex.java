/*
 * Names login screen states with a numeric index; several constants share an index (3, 4, 5, 8,
 * 10, 12, 14, 32, 33), so an index alone cannot pick out one constant.
 */
package com.fenrobex.draw.login;

public enum LoginIndex {

	CLICK_HERE_TO_PLAY(1),
	NEW_USER_EXISTING_USER(0),
	USERNAME_AND_PASSWORD(2),
	SET_ACCOUNT_DATE_OF_BIRTH(32),
	JAGEX_LAUNCHER(3),
	INVALID_CREDENTIALS(3),
	CONNECTING_TO_SERVER(4),
	UNABLE_TO_CONNECT(5),
	MOBILE_DATE_OF_BIRTH(7),
	PROMPT_LEGAL_PORTAL(8),
	OPEN_LEGAL_PORTAL(6),
	PROMPT_TERMS_OF_USE(12),
	PROMPT_BAN(14),
	DOWNLOAD_LAUNCHER(33),
	PROMPT_AUTHENTICATOR(4),
	FORGOT_PASSWORD(5),
	ACCOUNT_INELLIGIBLE(8),
	TRY_AGAIN(9),
	WELCOME(10),
	CONNECTING_TO_SERVER_2(10),
	READ_TOS(12),
	ACCEPT_PRIVACY_POLICY(13),
	BAN_TYPE(14),
	INVALID_DOB(32),
	PROMPT_DOWNLOAD_LAUNCHER(33),
	USERNAME_REMEMBERED(24),

	;

	/**
	 * This field is package-private with no getter, so only classes in this package read it.
	 */
	final int index;

	LoginIndex(int index) {
		this.index = index;
	}

}
