package com.umeng.message;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for Umeng push (a host service not available here): it keeps the message and click handlers it is given and hands them back as the SDK does, and answers a registration with a device token made on this device; nothing is sent anywhere.
 */
public class PushAgent {

    private static PushAgent instance;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void register(IUmengRegisterCallback callback) {
        // Succeeds at once, before register returns, with a random token, and never calls
        // onFailure; the SDK answers later, after contacting its server.
        callback.onSuccess(UUID.randomUUID().toString().replace("-", ""));
    }
}
