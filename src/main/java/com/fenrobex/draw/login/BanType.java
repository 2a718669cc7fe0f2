/*
 * Gives each ban reason a numeric type, here equal to its ordinal.
 */
package com.fenrobex.draw.login;

public enum BanType {

	PERMANENTLY_DISABLED(0),

	RULE_BREAKING(1),

	LOCKED(2),

	UNPAID_BALANCE(3);

	public final int type;

	BanType(int type) {
		this.type = type;
	}

}
