/*
 * Final class whose only member is a private channel id, "updates".
 */
package com.google.android.gms;

public final class UpdatesChannel {

    private final String channelId = "updates";
}
