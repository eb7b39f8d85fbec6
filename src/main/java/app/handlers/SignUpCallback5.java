/*
 * A Picasso callback whose success and error hooks both do nothing. The Sign_Up passed to its
 * constructor is not stored.
 */
package app.handlers;

import com.pritador.project.os.Sign_Up;

import com.squareup.picasso.Callback;

public class SignUpCallback5 implements Callback {
    public SignUpCallback5(Sign_Up signUp) {
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(Exception e) {

    }
}
