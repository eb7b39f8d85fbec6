package com.pritador.project.os.socket;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pritador.project.os.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

import app.socket.CallManager;
import utils.AppUtils;

/**
 * Rejects a support call: the incoming-call notification's "Reject Call" action and leaving the
 * live chat send it CC_EXEC_DP_ID (the executive) and SELF_ID. Like the accept in
 * ActivityWebViewLiveChat, it stops the ringing and clears the notifications, then sends
 * callReject from this user to the executive on the call socket.
 */
public class CallRejectBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MyApplication.getInstance().stopSound();
        MyApplication.getInstance().stopVibration();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

        // The stored employee id wins over SELF_ID, as in the accept.
        String empId = AppUtils.getPrefs(context).getString("sp_emp_id", null);
        empId = AppUtils.isNotEmpty(empId) ? empId : intent.getStringExtra("SELF_ID");
        if (AppUtils.isNotEmpty(empId)) {
            CallManager.init(empId);
            CallManager callManager = CallManager.instance;
            callManager.connect();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("from_id", empId);
                jsonObject.put("to_id", intent.getStringExtra("CC_EXEC_DP_ID"));
                callManager.getSocket().emit("callReject", jsonObject);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
