package f1;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Short-name stand-in: the AndroidX {@link androidx.fragment.app.Fragment} with the build's short
 * member names that the app's fragments and their handlers call; each hands on to the real member.
 */
public class Fragment extends androidx.fragment.app.Fragment {
    public final FragmentActivity i() {
        return getActivity();
    }

    public final Resources x() {
        return getResources();
    }

    public final void A0(Intent intent) {
        startActivity(intent);
    }

    public final String C(int resId) {
        return getString(resId);
    }

    public final void t0(Bundle args) {
        setArguments(args);
    }

    public final FragmentManager v() {
        return getParentFragmentManager();
    }

    public final FragmentManager n() {
        return getChildFragmentManager();
    }

    public final Context o() {
        return getContext();
    }

    public final void B0(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues,
            int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
    }
}
