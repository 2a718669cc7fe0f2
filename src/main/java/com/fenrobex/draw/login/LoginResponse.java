package com.fenrobex.draw.login;

import java.util.HashMap;
import java.util.Map;

/**
 * Login response codes; declaration order does not follow code order.
 */
public enum LoginResponse {

	// timed out
	TIMED_OUT(-3),
	ERROR_CONNECTING_TO_SERVER(-2),
	NO_RESPONSE(-1),

	// account online
	ACCOUNT_ONLINE(5),
	HARDWARE_BAN(22),
	IP_BAN(27),

	UPDATE(68),

	// disabled account
	DISABLED_ACCOUNT(4),

	// client out of date
	CLIENT_UPDATE(30),

	// game world updated
	GAME_UPDATE(6),

	// no free world slots
	FULL_WORLD(7),

	// login server is offline
	LOGIN_SERVER_OFFLINE(8),

	// login limit is exceeded
	TOO_MANY_CONNECTIONS(9),

	// bad session
	BAD_SESSION(10),
	REJECTED_SESSION(11),
	MEMBERS(12),

	// could not complete login
	ACCOUNT_ERROR(13),

	/**
	 * MAINTENANCE also uses 97, so RESPONSES maps 97 to MAINTENANCE only.
	 */
	INVALID_USERNAME(97),
	MAINTENANCE(97),

	// updating accounts
	UPDATE_IN_PROGRESS(14),

	// too many bad login attempts
	TOO_MANY_LOGIN_ATTEMPTS(16),

	// username or password is invalid
	INVALID_CREDENTIALS(3),

	// requires 2fa
	AUTHENTICATOR_PROMPT(56),

	// invalid authenticator
	INVALID_AUTHENTICATOR(57),

	DATE_OF_BIRTH(61),

	// login timed out
	LOGIN_TIMED_OUT(62),

	// closed beta
	CLOSED_BETA_WORLD(74),

	VOTE_TO_PLAY(38),
	INACESSIBLE_ACCOUNT(37),

	MEMBER_POSITION_NOT_ALLOWED(17),

	// must use only letters in names
	ILLEGAL_CHARACTERS(28),

	// you need an invite
	INVITED_ONLY_BETA(19),

	// display name prompt
	DISPLAY_NAME_PROMPT(31),

	// bad loginserver
	BAD_LOGIN_SERVER(25),

	// bad profile
	BAD_PROFILE(24),

	// no reply from login server
	NO_REPLY_FROM_LOGIN_SERVER(23),

	// world off
	WORLD_OFFLINE(20),

	// blocked IP
	BLOCKED_IP(26),

	// kicked from session has to login again
	SIGNED_OUT(63),

	// account requires date of birth
	DATE_OF_BIRTH_NOT_SET(71),

	// dob needs review
	DATE_OF_BIRTH_REVIEW(73),

	LOCKED_ACCOUNT(18),
	UNPAID_BALANCE(32),
	UNKNOWN_RESPONSE_55(55),

	SEND_DATE_OF_BIRTH_WEB_PAGE(72),
	PROOF_OF_WORK(69),

;


	/**
	 * Cached once so iteration does not copy the values array each time.
	 */
	public static final LoginResponse[] VALUES = values();
	public static final Map<Integer, LoginResponse> RESPONSES = new HashMap<>();

	static {
		for (LoginResponse response : VALUES) {
			RESPONSES.put(response.index, response);
		}
	}

	/**
	 * Response code matched against the value received from the server.
	 */
	public final int index;

	LoginResponse(int index) {
		this.index = index;
	}
}
