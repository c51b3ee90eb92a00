package com.calveria.android;

public class BlockedDialog {
    private static long[] keyTable = new long[4];
    private final String body;
    private final String title;

    static {
        keyTable[0] = 1764190335L;
        keyTable[1] = 545328275L;
        keyTable[2] = 1541351552L;
        keyTable[3] = 1528709578L;
    }

    public BlockedDialog(String titleText, String bodyText) {
        title = titleText;
        body = bodyText;
    }

    public String getBody() {
        return body;
    }
    public String getTitle() {
        return title;
    }
}
