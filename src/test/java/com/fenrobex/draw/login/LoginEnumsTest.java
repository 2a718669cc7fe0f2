/*
 * Checks the login enums: response codes map back to their constants, some login screens share an
 * index, and chat types keep their ids.
 */
package com.fenrobex.draw.login;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenrobex.chat.ChatType;
import org.junit.jupiter.api.Test;

class LoginEnumsTest {

    @Test
    void responseCodesLookUpTheirConstant() {
        assertEquals(LoginResponse.MAINTENANCE, LoginResponse.RESPONSES.get(97));
        assertEquals(LoginResponse.INVALID_CREDENTIALS, LoginResponse.RESPONSES.get(3));
        assertEquals(LoginResponse.TIMED_OUT, LoginResponse.RESPONSES.get(-3));
        // The map has one entry fewer than there are constants, so one constant is left out of it
        // or shares a code with another.
        assertEquals(LoginResponse.VALUES.length - 1, LoginResponse.RESPONSES.size());
    }

    @Test
    void loginScreensShareIndices() {
        assertEquals(LoginIndex.PROMPT_AUTHENTICATOR.index, LoginIndex.CONNECTING_TO_SERVER.index);
        assertEquals(24, LoginIndex.USERNAME_REMEMBERED.index);
    }

    @Test
    void chatTypesCarryTheirIds() {
        assertEquals(11, ChatType.CLAN.getId());
        assertEquals(0, ChatType.ALL.getId());
    }
}
