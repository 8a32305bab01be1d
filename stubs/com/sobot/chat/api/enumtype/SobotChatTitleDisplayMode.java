// Stand-in for the Sobot chat SDK (not served by any registry here): how the chat screen's title is shown.
package com.sobot.chat.api.enumtype;

public enum SobotChatTitleDisplayMode {
    Default(0), ShowFixedText(1), ShowCompanyName(2);

    private final int value;

    SobotChatTitleDisplayMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
